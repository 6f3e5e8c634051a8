package com.zenberel.delivery.ui.taxi

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.google.gson.JsonArray
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.taxi.autoassign.TaxiAutoAssignFragment
import com.zenberel.delivery.ui.taxi.home.TaxiHomeFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A courier in taxi mode starts on the taxi home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class TaxiHomeTest {

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun theTaxiHomeShowsTheActiveOrderAndTheSurgeAndOpensAutoAssign() {
        val phone = "639170000201"
        AppStartTest.signIn(phone, "Rey", "Cruz") {
            it.addProperty("is_working_in_taxi_mode", true)
            it.add("map_layers", JsonArray().apply { add("orders"); add("price_surge_heatmap") })
        }
        backend.setPriceSurge(14.60, 120.98, 1.5)
        val order = backend.addOrder("Ride")
        backend.addPoint(order, "1 Rizal St", 14.60, 120.98)
        backend.addPoint(order, "2 Taft Ave", 14.58, 120.99)
        backend.assignOrder(order, phone)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val home = { fragments(fm).firstOrNull { it is TaxiHomeFragment && it.isResumed }?.view }
        waitFor { home()?.findViewById<View>(R.id.activeOrderBtn)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, home()!!.findViewById<View>(R.id.activeOrderBtn).visibility)

        // the price surge layer shows its legend up to the average surge
        home()!!.findViewById<ViewGroup>(R.id.mapContentModes).getChildAt(1).performClick()
        val legend = { home()!!.findViewById<View>(R.id.legendView) }
        waitFor { legend().visibility == View.VISIBLE }
        assertTrue(views(legend()).any { (it as? TextView)?.text?.toString() == "1.5x" })

        home()!!.findViewById<View>(R.id.activeOrderBtn).performClick()
        val opened = mutableListOf<String?>()
        waitFor {
            opened += generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }
            OrderDetailsActivity::class.java.name in opened
        }
        assertTrue(opened.toString(), OrderDetailsActivity::class.java.name in opened)

        // auto-assign is switched on its own screen, which goes back to the home when saved
        home()!!.findViewById<View>(R.id.autoAssignBtn).performClick()
        waitFor { fragments(fm).any { it is TaxiAutoAssignFragment && it.isResumed } }
        val autoAssign = fragments(fm).first { it is TaxiAutoAssignFragment }.requireView()
        autoAssign.findViewById<CompoundButton>(R.id.toggle).isChecked = true
        autoAssign.findViewById<View>(R.id.button).performClick()
        waitFor { home() != null }

        assertTrue(backend.courier(phone).get("is_enabled_for_taxi").asBoolean)
        assertTrue(fragments(fm).none { it is TaxiAutoAssignFragment })
    }
}
