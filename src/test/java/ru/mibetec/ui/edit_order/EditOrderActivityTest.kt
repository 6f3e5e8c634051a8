/*
 * Drives an order edit end to end under Robolectric against AppStartTest's backend, which is
 * started once for the class and stopped after it. The test signs a courier in and has the backend
 * create an order with one point, assigned to that courier. It then opens the order's details,
 * taps the edit action, confirms two dialogs, picks a new address in the edit screen's address
 * selection fragment and confirms. Finally it reads the order back from the backend to check that
 * the point now has that address.
 */
package ru.mibetec.ui.edit_order

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.R
import app.resources.ResourceIds2
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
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
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.ui.address_selection.AddressSelectionFragment

/** Editing a point of a taken order, started from the order's details, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class EditOrderActivityTest {

    companion object {
        /**
         * This is a getter, so each use reads AppStartTest.backend again instead of a value
         * captured when the companion loads.
         */
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun theCourierMovesTheNextPointOfATakenOrder() {
        AppStartTest.signIn("639170000013", "Hana", "Lim")
        val orderId = backend.addOrder("Books")
        backend.addPoint(orderId, "4 Katipunan Avenue", 14.6390, 121.0770)
        backend.assignOrder(orderId, "639170000013")
        val app = RuntimeEnvironment.getApplication()
        val details = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            OrderDetailsActivity.getListIntent(app, orderId)).setup().get()
        // The order's title being shown is the sign that the details screen has loaded the order.
        AppStartTest.waitFor { AppStartTest.views(details.window.decorView).any { it is TextView && it.isShown && "Books" in it.text } }

        val list = AppStartTest.views(details.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        // RecyclerView only lays out rows near the visible positions, so the list is scrolled to
        // its last item before the edit action's row is searched for.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val editTitle = app.getString(R.string.order_actions_edit)
        AppStartTest.waitFor { AppStartTest.views(list).any { it is TextView && it.isShown && it.text.toString() == editTitle } }
        var row: View = AppStartTest.views(list).first { it is TextView && it.text.toString() == editTitle }
        // The matched text view need not carry the click listener itself; walking up its parents
        // reaches the row that does.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // Two dialogs follow the tap. The first is confirmed with edit_order_continue and the
        // second with ok, and each is found as the latest dialog shown.
        AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(ResourceIds2.edit_order_continue))
        AppStartTest.waitFor { true }
        AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(ResourceIds2.ok))
        // Robolectric records the intent the details screen starts instead of launching it, so the
        // edit screen is built here from that recorded intent.
        AppStartTest.waitFor { shadowOf(details).peekNextStartedActivity() != null }
        val started = shadowOf(details).nextStartedActivity
        val edit = Robolectric.buildActivity(EditOrderActivity::class.java, started).setup().get()
        AppStartTest.waitFor { edit.supportFragmentManager.fragments.any { it is AddressSelectionFragment } }
        // The courier taps the address that the search found.
        edit.supportFragmentManager.fragments.filterIsInstance<AddressSelectionFragment>().first()
            .onAddressSelected!!.invoke("8 Aurora Boulevard", GeoLocation(14.6180, 121.0560))
        // The fragment leaving the manager shows that the address was taken. Only after that is
        // the confirm button searched for.
        AppStartTest.waitFor { edit.supportFragmentManager.fragments.none { it is AddressSelectionFragment } }
        // This is the platform's OK label, not the app's ok string used for the second dialog.
        AppStartTest.click(edit.window.decorView, app.getString(android.R.string.ok))
        AppStartTest.waitFor { edit.isFinishing }

        // The order's JSON is read straight from the backend. Its first point is the one the test
        // added, and it should now carry the new address.
        val point = backend.order(orderId).getAsJsonArray("points")[0].asJsonObject
        assertEquals("8 Aurora Boulevard", point["address"].asString)
        assertTrue(edit.isFinishing)
    }
}
