/*
 * Inflates the wallet layout, sets its title, and wires the withdraw, payout history and top-up
 * views to screens. The injected WalletViewModel builds those screens and the router opens them.
 * The balance text follows the courier stream for as long as the subscription handed to
 * addScreenDisposable lives.
 */
package wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.profile.wallet.flow.viewmodel.WalletViewModel
import javax.inject.Inject
import navigation.Router
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.logging.Log
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.model.analytics.events.PayoutHistoryEvents
import ru.mibetec.model.courier.CourierProvider
import schedulers.AppSchedulers

/**
 * The wallet: the courier's balance, drawn again on each change of the courier, and the screens
 * that the wallet opens (the withdrawal, the payout history and the top-up).
 */
class WalletFragment : BaseFragment() {

    /**
     * The injected fields are lateinit, so they must be filled before onViewCreated runs; reading
     * one earlier throws.
     */
    @Inject
    lateinit var courierProvider: CourierProvider

    @Inject
    lateinit var screens: WalletViewModel

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var currencyFormat: CurrencyFormatUtils

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.wallet_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).setText(R.string.wallet_title)
        view.findViewById<View>(R.id.withdraw).setOnClickListener { router.navigateTo(screens.createWithdrawalScreen()) }
        view.findViewById<View>(R.id.payout_history).setOnClickListener {
            router.navigateTo(screens.createPayoutHistoryScreen(PayoutHistoryEvents.Source.WALLET))
        }
        view.findViewById<View>(R.id.top_up).setOnClickListener { router.navigateTo(screens.createTopUpScreen()) }
        // observeOn keeps the balance view's updates on the main thread. A courier update with a
        // null value leaves the last shown balance in place. An error is logged and ends further
        // updates.
        addScreenDisposable(
            courierProvider.courierChanges()
                .observeOn(AppSchedulers.mainThread())
                .subscribe(
                    { courier -> courier.value?.let { view.findViewById<TextView>(R.id.balance).text = currencyFormat.format(it.balance) } },
                    { Log.warn("Failed to show the balance", it) }
                )
        )
    }
}
