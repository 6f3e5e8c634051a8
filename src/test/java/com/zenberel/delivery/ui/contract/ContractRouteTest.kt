/*
 * Drives the courier's contract tab from the app's start. Each test signs a courier in, seeds the
 * shared backend with orders, points and a contract, and starts MainActivity. A
 * courier_route_changed push then makes the app reload the contract and add the CONTRACT_ROUTE
 * tab. The tests read or tap the tab's ContractDetailsFragment and check the backend, the next
 * fragment or the next started activity. openContractRoute holds the common setup, and every
 * AppStartTest.waitFor polls until its condition holds. Each test uses its own phone number so its
 * courier, orders and contract do not mix with another's on the shared backend.
 */
package com.zenberel.delivery.ui.contract

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService
import com.zenberel.delivery.ui.contract.details.ContractDetailsFragment
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.main.MainTab
import com.zenberel.delivery.ui.onboarding.OnboardingFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment
import org.joda.time.DateTime
import org.robolectric.shadows.ShadowDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The courier's contract: its tab appears once the contract loads, and shows the route's points;
 * its buttons confirm the arrival at the start point and start the route, its summary opens the
 * contract's time slot, and its footer cancels the contract.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class, qualifiers = "w411dp-h891dp")
class ContractRouteTest {

    /**
     * The backend is started once before all tests of the class and stopped after them.
     */
    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /**
     * Collects the text of each TextView under the view, in the order AppStartTest.views yields
     * them; views of other kinds are skipped.
     */
    private fun texts(view: View): List<String> =
        AppStartTest.views(view).mapNotNull { (it as? TextView)?.text?.toString() }

    /** The route push: the app reloads the courier's contract. */
    private fun routePush() = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("courier@push").setData(mapOf("type" to "courier_route_changed")).build())

    @Test
    fun theContractRouteTabShowsTheContractsPoints() {
        val phone = "639170000007"
        AppStartTest.signIn(phone, "Gina", "Ramos")
        val orderId = backend.addOrder("Parcel")
        backend.addPoint(orderId, "1 Ayala Avenue", 14.55, 121.02)
        backend.addPoint(orderId, "5 Rizal Street", 14.56, 121.03)
        backend.assignOrder(orderId, phone)
        // The contract times here are fixed; this test checks only that the points are listed.
        backend.addContract(phone, "2026-12-16T09:00:00Z", "2026-12-16T13:30:00Z")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting for the first fragment makes sure the activity has settled before the push
        // arrives.
        AppStartTest.waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }

        // The contract tab exists only after this push has made the app reload the contract.
        routePush()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.main_tabs)
        // The tab ids are MainTab ordinals, so findItem finds the tab by its ordinal and returns
        // null until the tab is added.
        AppStartTest.waitFor { tabs.menu.findItem(MainTab.CONTRACT_ROUTE.ordinal) != null }
        tabs.selectedItemId = MainTab.CONTRACT_ROUTE.ordinal
        // The wait ends only once the fragment lists the second point's street.
        AppStartTest.waitFor { activity.supportFragmentManager.fragments.any { it is ContractDetailsFragment && texts(it.requireView()).any { "Rizal" in it } } }
        // each of the four tabs shows its word, not only the selected one
        val words = (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() }
        // isShown drops hidden labels, so a bar that labels only the selected tab fails the
        // assertion below.
        val shownWords = AppStartTest.views(tabs).mapNotNull { (it as? TextView)?.takeIf { it.isShown }?.text?.toString() }
        // The tab bar needs exactly four items, and each title must be visible; the message prints
        // both lists when this fails.
        assertTrue("$words / $shownWords", words.size == 4 && shownWords.containsAll(words))

        // single() throws if there is no ContractDetailsFragment or more than one.
        val route = activity.supportFragmentManager.fragments.filterIsInstance<ContractDetailsFragment>().single()
        val shown = texts(route.requireView())
        // Writes the shown texts to the test output, which helps when the assertion below fails.
        println("Contract route shows: $shown")
        assertTrue(shown.toString(), shown.any { "1 Ayala Avenue" in it } && shown.any { "5 Rizal Street" in it })
    }

    /** Opens the contract route tab of the signed-in courier, with a taken order and a contract running now. */
    private fun openContractRoute(phone: String, name: String): Triple<MainActivity, ContractDetailsFragment, String> {
        // Each caller passes its own phone, so the contract and order belong to that courier
        // alone.
        AppStartTest.signIn(phone, name, "Cruz")
        val orderId = backend.addOrder("Groceries")
        backend.addPoint(orderId, "8 Bonifacio Drive", 14.55, 121.05)
        backend.assignOrder(orderId, phone)
        // The contract runs from one hour ago to three hours ahead, so it is in progress while the
        // test runs.
        val now = DateTime.now()
        backend.addContract(phone, now.minusHours(1).toString(), now.plusHours(3).toString())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStartTest.waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }
        routePush()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.main_tabs)
        AppStartTest.waitFor { tabs.menu.findItem(MainTab.CONTRACT_ROUTE.ordinal) != null }
        tabs.selectedItemId = MainTab.CONTRACT_ROUTE.ordinal
        // route() is null until the fragment is added and its view is null before creation;
        // comparing with true treats both as not ready.
        AppStartTest.waitFor { route(activity)?.view?.let { texts(it).any { "Bonifacio" in it } } == true }
        // The wait above guarantees the fragment exists; the third value is the order id that the
        // row tap test compares against.
        return Triple(activity, route(activity)!!, orderId)
    }

    /**
     * Returns the first ContractDetailsFragment that AppStartTest.fragments finds, or null if
     * there is none.
     */
    private fun route(activity: MainActivity) =
        AppStartTest.fragments(activity.supportFragmentManager).filterIsInstance<ContractDetailsFragment>().firstOrNull()

    @Test
    fun theCourierConfirmsTheArrivalAndStartsTheRoute() {
        val phone = "639170002101"
        val (activity, route) = openContractRoute(phone, "Ines")
        // Looked up once; the same view is read after the click.
        val status = route.requireView().findViewById<TextView>(R.id.arrivalStatus)

        route.requireView().findViewById<View>(R.id.confirmArrivalButton).performClick()
        AppStartTest.waitFor { status.isShown }
        assertEquals(activity.getString(R.string.arrivalConfirmed), status.text.toString())
        // The backend's contract record must now carry the confirmed arrival status.
        assertEquals("confirmed", backend.contractOf(phone).get("arrival_status").asString)

        route.requireView().findViewById<View>(R.id.startRouteButton).performClick()
        // Starting the route leaves the contract screen for the active orders list.
        AppStartTest.waitFor { AppStartTest.fragments(activity.supportFragmentManager).any { it is ActiveOrdersListFragment } }
        assertTrue(AppStartTest.fragments(activity.supportFragmentManager).any { it is ActiveOrdersListFragment })
    }

    @Test
    fun aTapOnARoutePointOpensItsOrder() {
        val (activity, route, orderId) = openContractRoute("639170002105", "Rosa")
        val list = route.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // count() drains the intents the start already fired, so the next intent read after the
        // tap is the one the tap fired.
        generateSequence { shadowOf(activity).nextStartedActivity }.count() // the screens that the start opened

        (0 until list.childCount).map { list.getChildAt(it) }.first { row -> texts(row).any { "Bonifacio" in it } }.performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, opened?.component?.className)
        // The order screen must receive the id of the order whose point was tapped.
        assertEquals(orderId, opened.getStringExtra("order_id"))
    }

    @Test
    fun aContractLoadedAfterTheTabsOpenShowsTheOnboardingThatFollowsIt() {
        val phone = "639170002106"
        AppStartTest.signIn(phone, "Vilma", "Cruz")
        // This courier has a contract but no order, so only the contract and its onboarding are
        // involved.
        backend.addContract(phone, DateTime.now().minusHours(1).toString(), DateTime.now().plusHours(3).toString())
        // The onboarding keyed "after_contract" is removed in finally so no later test on the
        // shared backend sees it.
        backend.addOnboarding("after_contract", "Your route", "Start", "Confirm your arrival at the start point")
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            AppStartTest.waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }
            // The contract arrives only with this push, after the tabs are already open, and that
            // arrival has to bring up the onboarding.
            routePush()
            AppStartTest.waitFor { AppStartTest.fragments(activity.supportFragmentManager).any { it is OnboardingFragment } }

            assertTrue(AppStartTest.fragments(activity.supportFragmentManager).any { it is OnboardingFragment })
        } finally {
            backend.removeOnboarding("after_contract")
        }
    }

    @Test
    fun theSummaryOpensTheContractsTimeSlot() {
        val (activity, route) = openContractRoute("639170002104", "Lara")

        // Row 0 of the route list is the summary that opens the time slot.
        route.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        // A lambda, so each call looks the container up again; before the time slot screen exists
        // it returns an empty list.
        val buttons = { activity.findViewById<ViewGroup>(R.id.buttonsContainer)?.let { texts(it) }.orEmpty() }
        AppStartTest.waitFor { buttons().isNotEmpty() }

        assertTrue(AppStartTest.fragments(activity.supportFragmentManager).any { it is TimeslotDetailsFragment })
        // The time slot opened from the contract offers exactly one button, the booking
        // cancellation.
        assertEquals(listOf(activity.getString(R.string.timeslot_details_cancel_booking)), buttons())
    }

    @Test
    fun theCourierCancelsTheContractFromItsFooter() {
        val phone = "639170002102"
        val (activity, route) = openContractRoute(phone, "Joan")

        val footer = activity.getString(R.string.contract_footer_title)
        // The footer row is bound after the points, so the test waits for its title before
        // tapping.
        AppStartTest.waitFor { texts(route.requireView()).contains(footer) }
        // the footer row takes the tap
        (AppStartTest.views(route.requireView()).first { it is TextView && it.text.toString() == footer }.parent as View).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // contractOf returns null once the cancellation has reached the backend.
        AppStartTest.waitFor { backend.contractOf(phone) == null }

        assertNull(backend.contractOf(phone))
    }
}
