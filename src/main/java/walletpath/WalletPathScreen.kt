package walletpath

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.main.MainPath
import com.zenberel.delivery.ui.profile.ProfilePath
import com.zenberel.delivery.ui.profile.wallet.WalletPath
import com.zenberel.delivery.ui.top_up.TopUpBalanceActivity
import ru.mibetec.model.analytics.events.TopUpEvents

/**
 * The place inside the wallet that [walletPath] names, opened from a link: the top-up opens the
 * balance top-up as it is opened from the wallet; the others open the main screen's profile at
 * that place of the wallet.
 */
class WalletPathScreen(private val walletPath: WalletPath) : ActivityScreen {
    override fun createIntent(context: Context): Intent = when (walletPath) {
        WalletPath.TopUp -> TopUpBalanceActivity.getIntent(context, TopUpEvents.Source.WALLET)
        else -> MainActivity.createIntent(context, MainPath.Profile(ProfilePath.Wallet(walletPath)))
    }
}
