/*
 * Signs in a courier whose order filters become outdated through a new option, and starts
 * MainActivity. The app shows the not-working state, and resuming work opens
 * OrderFiltersSelectionFragment while the courier is still not working. The test selects the first
 * option, saves with the footer button, and checks that the backend stores only that option and
 * marks the courier working. Location permissions and a bound LocationTrackingService are set up
 * first, so the start of work has its tracking service at hand.
 */
package com.zenberel.delivery.ui.order_filter

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.location.LocationTrackingService
import com.zenberel.delivery.ui.main.MainActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.ResourceIds

/** The order filters screen, as the available orders list opens it on outdated filters, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class OrderFiltersSelectionTest {

    companion object {
        /**
         * The backend is started once before all tests of the class and stopped after them.
         */
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun aCourierWhoIsNotWorkingSetsTheChangedFiltersAndStartsWorking() {
        val phone = "639170000002"
        val app = RuntimeEnvironment.getApplication()
        // Background location is granted too, so no location permission is missing when work
        // starts.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        // The service instance is created here and its binder registered, so a bindService call
        // for LocationTrackingService connects to this instance.
        val tracking = Robolectric.buildService(LocationTrackingService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationTrackingService::class.java),
            tracking.onBind(Intent(app, LocationTrackingService::class.java)))
        AppStartTest.signIn(phone, "Ben", "Cruz")
        // Added as unselected; a new option makes the courier's saved filters out of date.
        backend.addOrderFilterOption("parcels", "Parcels", false) // the courier's filters are now outdated
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        val notWorking = app.getString(ResourceIds.courierNotWorkingTitle)
        // Matches the not-working title only while it is shown, not merely present in the
        // hierarchy.
        AppStartTest.waitFor { AppStartTest.views(root).any { (it as? TextView)?.text?.toString() == notWorking && it.isShown } }
        AppStartTest.click(root, app.getString(ResourceIds.resumeWork))
        // The filter screen must come before the start of work, as the next assertion confirms.
        AppStartTest.waitFor { AppStartTest.fragments(activity.supportFragmentManager).any { it is OrderFiltersSelectionFragment && it.isResumed } }
        assertFalse(backend.courier(phone).get("is_working").asBoolean)
        // the keyboard's Next key on the amount comes with no key event and leaves the screen as it is
        activity.findViewById<EditText>(R.id.amountInput).onEditorAction(EditorInfo.IME_ACTION_NEXT)
        // Still resumed, so the editor action neither closed nor advanced the screen.
        assertTrue(AppStartTest.fragments(activity.supportFragmentManager).any { it is OrderFiltersSelectionFragment && it.isResumed })

        val list = activity.findViewById<RecyclerView>(R.id.primaryFormRecyclerView)
        // The list must hold three options before one is tapped.
        AppStartTest.waitFor { (list.adapter?.itemCount ?: 0) == 3 }
        // Measuring and laying out the list makes it create view holders; without this
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 320, 400)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // "documents", no thermobox
        activity.findViewById<View>(R.id.footerButton).performClick()
        // Saving the filters has to start work on the backend as well.
        AppStartTest.waitFor { backend.courier(phone).get("is_working").asBoolean }

        // Keeps the ids of the selected options, in the order the backend stores them.
        val chosen = backend.orderFilters(phone).getAsJsonArray("options").map { it.asJsonObject }
            .filter { it.get("is_selected").asBoolean }.map { it.get("id").asString }
        // Exactly one option is selected, the one tapped at position 0.
        assertEquals(listOf("documents"), chosen)
        assertTrue(backend.courier(phone).get("is_working").asBoolean)
    }
}
