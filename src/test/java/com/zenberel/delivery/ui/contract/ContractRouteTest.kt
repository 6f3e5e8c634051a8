package com.zenberel.delivery.ui.contract

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.contract.details.ContractDetailsFragment
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.main.MainTab
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The courier's contract: its tab appears once the contract loads, and shows the route's points. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class ContractRouteTest {

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    private fun texts(view: View): List<String> =
        AppStartTest.views(view).mapNotNull { (it as? TextView)?.text?.toString() }

    @Test
    fun theContractRouteTabShowsTheContractsPoints() {
        val phone = "639170000007"
        AppStartTest.signIn(phone, "Gina", "Ramos")
        val orderId = backend.addOrder("Parcel")
        backend.addPoint(orderId, "1 Ayala Avenue", 14.55, 121.02)
        backend.addPoint(orderId, "5 Rizal Street", 14.56, 121.03)
        backend.assignOrder(orderId, phone)
        backend.addContract(phone, "2026-12-16T09:00:00Z", "2026-12-16T13:30:00Z")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStartTest.waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }

        // a contract push makes the app reload the contract
        activity.contractProvider.updateWithoutNotification()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.main_tabs)
        AppStartTest.waitFor { tabs.menu.findItem(MainTab.CONTRACT_ROUTE.ordinal) != null }
        tabs.selectedItemId = MainTab.CONTRACT_ROUTE.ordinal
        AppStartTest.waitFor { activity.supportFragmentManager.fragments.any { it is ContractDetailsFragment && texts(it.requireView()).any { "Rizal" in it } } }

        val route = activity.supportFragmentManager.fragments.filterIsInstance<ContractDetailsFragment>().single()
        val shown = texts(route.requireView())
        println("Contract route shows: $shown")
        assertTrue(shown.toString(), shown.any { "1 Ayala Avenue" in it } && shown.any { "5 Rizal Street" in it })
    }
}
