package wallet

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The wallet; each call builds a new screen fragment.
 */
class WalletScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): WalletFragment = WalletFragment()
}
