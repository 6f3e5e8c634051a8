package com.zenberel.delivery.ui.orders

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.DApplication
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.courier.local.models.ContractsStatistics
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.DeviceStatus
import session.LegacyUser

/** The order details screen, opened from the orders list, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class OrderDetailsActivityTest {

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    @Test
    fun theOrderOpensWithItsName() {
        val phone = "639170000003"
        val session = backend.addCourier(phone, "Carla", "Santos")
        val orderId = backend.addOrder("Flowers")
        backend.addPoint(orderId, "12 Ayala Avenue", 14.5547, 121.0244)
        backend.addPoint(orderId, "7 Roxas Boulevard", 14.5649, 120.9838)
        val courier = Courier(CourierEntity.fromJson(JSONObject(backend.courier(phone).toString()), emptyList()),
            ContractsStatistics(), DeviceStatus.APPROVED)
        val app = RuntimeEnvironment.getApplication() as DApplication
        app.onSessionUpdated(LegacyUser(Country.PH, courier, session))

        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            OrderDetailsActivity.getListIntent(app, orderId)).setup().get()
        var shown = emptyList<String>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = texts(activity.window.decorView)
            if (shown.any { "Flowers" in it }) break
            Thread.sleep(100)
        }
        println("Order details show: $shown")
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertTrue(shown.toString(), shown.any { "Flowers" in it })
    }
}
