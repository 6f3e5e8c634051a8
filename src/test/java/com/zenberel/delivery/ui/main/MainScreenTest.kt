/*
 * Starts MainActivity under AppStartTest.StartApplication against the shared backend and checks
 * four behaviours of the main screen. The tab bar highlights the tab whose content is shown, and a
 * taken order fills the active orders banner. Back on the code verification screen returns to the
 * phone screen. A withdrawal opened by the intent's path is shown once, even after a rotation.
 * Each test signs in or adds its own courier number, and start() builds a fresh resumed activity
 * each time it is called.
 */
package com.zenberel.delivery.ui.main

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.authorization.number.NumberFragment
import com.zenberel.delivery.ui.authorization.verify.VerifyFragment
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment
import com.zenberel.delivery.ui.profile.ProfilePath
import com.zenberel.delivery.ui.profile.wallet.WalletPath
import com.zenberel.delivery.ui.profile.wallet.withdrawal.WithdrawalFragment
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The main screen from the app's start: its tabs, its banners and Back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class MainScreenTest {

    companion object {
        /**
         * The backend is started once before all tests of the class and stopped after them.
         */
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /**
     * setup() runs create, start and resume, so the activity begins its start-up flow at once.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun theTabShownIsTheOneHighlighted() {
        AppStartTest.signIn("639171800001", "Ines", "Ramos")
        val activity = start()
        waitFor { fragments(activity.supportFragmentManager).any { it is AvailableOrdersFragment } }

        val tabs = activity.findViewById<BottomNavigationView>(R.id.main_tabs)
        // The selected item id is the TAKING ordinal, because tab ids are MainTab ordinals.
        assertEquals(MainTab.TAKING.ordinal, tabs.selectedItemId)
        assertTrue(tabs.menu.findItem(MainTab.TAKING.ordinal).isChecked)
        assertFalse(tabs.menu.findItem(MainTab.PROFILE.ordinal).isChecked)

        // Taps the tab's own view, found by the same ordinal id, rather than setting
        // selectedItemId, so the path a user takes is exercised.
        tabs.findViewById<View>(MainTab.PROFILE.ordinal).performClick()
        waitFor { fragments(activity.supportFragmentManager).any { it is CourierInfoFragment } }
        assertTrue(tabs.menu.findItem(MainTab.PROFILE.ordinal).isChecked)
        // After the switch only the profile tab is checked, so the highlight follows the content.
        assertFalse(tabs.menu.findItem(MainTab.TAKING.ordinal).isChecked)
    }

    @Test
    fun aTakenOrderShowsTheActiveOrdersBannerAndItsAddress() {
        AppStartTest.signIn("639171800002", "Joy", "Reyes")
        val orderId = backend.addOrder("Parcel")
        backend.addPoint(orderId, "5 Mabini Street", 14.5833, 120.9822)
        // The order is assigned before the activity starts, so the banner has to come from the
        // first load.
        backend.assignOrder(orderId, "639171800002")
        val activity = start()
        val banner = activity.findViewById<View>(R.id.active_orders_banner)
        val info = activity.findViewById<TextView>(R.id.active_order_info)
        waitFor { banner.visibility == View.VISIBLE && info.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, banner.visibility)
        // The info line holds the order's title and its first point's address, joined by a
        // newline.
        assertEquals("Parcel\n5 Mabini Street", info.text.toString())
    }

    @Test
    fun backOnTheVerificationScreenGoesBackToThePhoneScreen() {
        // addCourier registers the courier without signing in, so the app opens on the phone
        // screen.
        backend.addCourier("639171800003", "Kim", "Lopez")
        val activity = start()
        val fm = activity.supportFragmentManager
        waitFor { fragments(fm).any { it is NumberFragment } }
        val number = fragments(fm).first { it is NumberFragment }.requireView()
        // Typed without the country code, which the phone field is expected to add.
        number.findViewById<EditText>(R.id.phoneEditText).setText("9171800003")
        number.findViewById<View>(R.id.nextStepButton).performClick()
        // isResumed means the verification screen is in front, not just added.
        waitFor { fragments(fm).any { it is VerifyFragment && it.isResumed } }

        fragments(fm).first { it is VerifyFragment }.requireView().findViewById<View>(R.id.btnBack).performClick()
        waitFor { fragments(fm).any { it is NumberFragment && it.isResumed } }

        // Back must step inside the activity and not close it.
        assertFalse(activity.isFinishing)
        assertTrue(fragments(fm).any { it is NumberFragment && it.isResumed })
        // The verification fragment has to be removed, not only hidden.
        assertFalse(fragments(fm).any { it is VerifyFragment })
    }

    @Test
    fun theWithdrawalThatTheIntentOpenedShowsOnceAfterARotation() {
        AppStartTest.signIn("639171800094", "Lia", "Torres")
        // The intent carries the path Profile, then Wallet, then Withdrawal, which the activity
        // opens on start.
        val intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(), MainPath.Profile(ProfilePath.Wallet(WalletPath.Withdrawal)))
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        waitFor { fragments(controller.get().supportFragmentManager).any { it is WithdrawalFragment && it.isResumed } }

        // recreate() destroys and rebuilds the activity as a rotation does, with the same intent.
        controller.recreate()
        val fm = controller.get().supportFragmentManager
        // This condition should stay false: a second withdrawal pushed after the rebuild would
        // make it true, and the wait gives such a push time to appear.
        waitFor(3) { fm.backStackEntryCount > 2 }

        assertTrue(fragments(fm).any { it is WithdrawalFragment && it.isResumed })
        // Exactly two entries after the rebuild means the intent's path was not applied again.
        assertEquals(2, fm.backStackEntryCount) // the wallet and the withdrawal over it
    }
}
