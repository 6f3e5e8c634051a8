package com.zenberel.delivery.ui.order_filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The order filters screen, as the available orders list opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class OrderFiltersSelectionTest {

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun theChosenKindsOfOrderAreSavedAndTheCourierStartsWorking() {
        val phone = "639170000002"
        AppStartTest.signIn(phone, "Ben", "Cruz")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, OrderFiltersSelectionFragment.newInstance(enableWorkingModeOnSuccess = true))
            .commitNow()

        val list = activity.findViewById<RecyclerView>(R.id.primaryFormRecyclerView)
        AppStartTest.waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 320, 400)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // "documents", no thermobox
        activity.findViewById<View>(R.id.footerButton).performClick()
        AppStartTest.waitFor { backend.courier(phone).get("is_working").asBoolean }

        val chosen = backend.orderFilters(phone).getAsJsonArray("options").map { it.asJsonObject }
            .filter { it.get("is_selected").asBoolean }.map { it.get("id").asString }
        assertEquals(listOf("documents"), chosen)
        assertTrue(backend.courier(phone).get("is_working").asBoolean)
    }
}
