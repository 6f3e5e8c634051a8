/*
 * Drives the main activity's time slots tab under Robolectric against the shared backend. One test
 * books a slot from its details and cancels it, one applies a time range and tag filter and checks
 * that it is kept on reopening, and one zooms the filter's map. The backend is started once before
 * the class and stopped after it. Each test signs in a courier, seeds slots through the backend,
 * selects the tab and then polls the UI with waitFor until lists or fragments appear. readyMap
 * replaces Play services with reflection proxies that share one camera position, which the zoom
 * test reads after each tap. openDetailsAndConfirm, filter and descriptions are how the tests
 * reach the list and the filter screen.
 */
package com.zenberel.delivery.ui.timeslots

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.main.MainTab
import com.zenberel.delivery.ui.maps.MapWrapperFragment
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment
import com.zenberel.delivery.ui.timeslots.filter.TimeslotsFilterFragment
import java.lang.reflect.Array as JArray
import java.lang.reflect.Proxy
import org.joda.time.DateTime
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The time slots tab: a courier with a contract books one of the day's slots from its details and
 * cancels the booking from them, and narrows the day's slots to a time range and a tag with the
 * filter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class TimeslotBookingTest {

    companion object {
        /**
         * A getter rather than a stored value, so each use reads AppStartTest.backend at the time
         * of the call.
         */
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }

        /**
         * Stands in for Play services making the map of [wrapper] ready (Robolectric has none), on a map
         * that keeps its camera: returns the camera's holder.
         */
        fun readyMap(wrapper: MapWrapperFragment): Array<CameraPosition> {
            // A one-element array is the mutable holder that the proxies write to and the caller
            // reads. It starts at (0, 0) with zoom 0.
            val camera = arrayOf(CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 0f))
            // Builds a dynamic proxy for any interface. It is used for the map delegate, for every
            // interface that a proxied method returns, and for the marker image factory's
            // delegate.
            fun stub(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                val update = args?.firstOrNull() as? IObjectWrapper
                // A call whose name ends in Camera with a wrapped argument is treated as a camera
                // update. The wrapped function made by the factory below is applied to the held
                // position and the result is stored. For example, zoom 3 followed by zoomIn stores
                // zoom 4.
                @Suppress("UNCHECKED_CAST")
                if (update != null && method.name.endsWith("Camera")) camera[0] = (ObjectWrapper.unwrap(update) as (CameraPosition) -> CameraPosition)(camera[0])
                // Return values: the held camera for methods returning CameraPosition, and a fresh
                // stub for interface returns so that chained calls keep working. Primitives get
                // their default value, and void and all other objects get null.
                when {
                    method.returnType == CameraPosition::class.java -> camera[0]
                    method.returnType.isInterface -> stub(method.returnType)
                    // A new primitive array is zero-filled, so element 0 is that type's default,
                    // boxed: 0, 0f or false.
                    method.returnType.isPrimitive && method.returnType != Void.TYPE -> JArray.get(JArray.newInstance(method.returnType, 1), 0)
                    else -> null
                }
            }
            // the camera updates: each one a change of the camera
            val updates = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, method, args ->
                ObjectWrapper.wrap { c: CameraPosition ->
                    when (method.name) {
                        "newLatLngZoom" -> CameraPosition.fromLatLngZoom(args[0] as LatLng, args[1] as Float)
                        "zoomIn" -> CameraPosition.fromLatLngZoom(c.target, c.zoom + 1)
                        "zoomOut" -> CameraPosition.fromLatLngZoom(c.target, c.zoom - 1)
                        else -> c
                    }
                }
            }
            // CameraUpdateFactory's static delegate is set through the public method whose only
            // parameter is the delegate interface. The method is found by that parameter type, and
            // because it is static it is invoked with a null receiver.
            CameraUpdateFactory::class.java.methods.first { it.parameterTypes.singleOrNull() == ICameraUpdateFactoryDelegate::class.java }
                .invoke(null, updates)
            // The same approach gives BitmapDescriptorFactory a stub, so marker images can be
            // created while Play services are absent.
            BitmapDescriptorFactory::class.java.methods.first { it.parameterTypes.singleOrNull()?.isInterface == true }
                .let { it.invoke(null, stub(it.parameterTypes[0])) } // the marker images' factory
            // onMapReady is not public, so it is made accessible and called with a GoogleMap
            // around the stub delegate. After this call, the fragment's camera calls reach the
            // stub and update camera.
            MapWrapperFragment::class.java.getDeclaredMethod("onMapReady", GoogleMap::class.java).apply { isAccessible = true }
                .invoke(wrapper, GoogleMap(stub(IGoogleMapDelegate::class.java) as IGoogleMapDelegate))
            // The caller reads camera[0] after each action to see the latest position.
            return camera
        }
    }

    @Test
    fun aSlotOfTheDayIsBookedAndCancelledFromItsDetails() {
        // The same number is used for sign-in, for the contract and for the final contract lookup,
        // so all three must agree.
        val phone = "639170000010"
        AppStartTest.signIn(phone, "Hana", "Reyes")
        // Today at 10:00. The contract covers 10:00 to 14:00, and the slot covers 10:00 to 12:00
        // with capacity values of 1.
        val start = DateTime.now().withTime(10, 0, 0, 0)
        backend.addContract(phone, start.toString(), start.plusHours(4).toString())
        // This description is the text that openDetailsAndConfirm searches for in the list.
        backend.addTimeslot(start.toString(), start.plusHours(2).toString(), 1, 1, 1, "Morning at the hub")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the route push makes the app reload the contract
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("courier@push").setData(mapOf("type" to "courier_route_changed")).build())
        // Continues only after the pushed message has led to a loaded contract, so the details are
        // opened with the contract in place.
        AppStartTest.waitFor { activity.contractProvider.getCurrentContract() != null }

        // The tab menu's item ids are MainTab ordinals, which is why the tab is selected by
        // ordinal here and looked up by ordinal in the other tests.
        activity.findViewById<BottomNavigationView>(R.id.main_tabs).selectedItemId = MainTab.TIMESLOTS.ordinal
        // With no booking yet, the details' button is expected to read as the book action.
        openDetailsAndConfirm(activity, R.string.timeslot_details_book)
        // Confirming the booking closes the details, and the list is searched again only after
        // they are gone.
        AppStartTest.waitFor { activity.supportFragmentManager.fragments.none { it is TimeslotDetailsFragment } }

        // the booked slot's details carry its contract
        openDetailsAndConfirm(activity, R.string.timeslot_details_cancel_booking)
        // Cancelling removes the courier's contract on the backend. The assertion below repeats
        // the check so that a timeout still fails with a clear message.
        AppStartTest.waitFor { backend.contractOf(phone) == null }
        assertNull(backend.contractOf(phone))
    }

    /** Taps the slot in the list, then its details' only button, which shows [label], and confirms. */
    private fun openDetailsAndConfirm(activity: MainActivity, label: Int) {
        // The list loads asynchronously, so the wait covers both a missing list view and a list
        // that does not yet contain the slot.
        AppStartTest.waitFor { activity.findViewById<LinearLayout>(R.id.list) != null && "Morning at the hub" in descriptions(activity) }
        // descriptions reads the rows in child order, so the index of the description equals the
        // row's child index in the list.
        activity.findViewById<LinearLayout>(R.id.list).getChildAt(descriptions(activity).indexOf("Morning at the hub")).performClick()
        // The buttons are added after the details load, so the wait is for the container to have
        // at least one child.
        AppStartTest.waitFor { (activity.findViewById<ViewGroup>(R.id.buttonsContainer)?.childCount ?: 0) > 0 }
        val button = activity.findViewById<ViewGroup>(R.id.buttonsContainer).getChildAt(0) as TextView
        // Checks the label before clicking, so a slot in the wrong state, booked or not booked,
        // fails here instead of after a wrong action.
        assertEquals(activity.getString(label), button.text.toString())
        // The click opens a confirmation dialog, and the next line presses its positive button.
        button.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theFilterAppliesATimeRangeAndATagToTheDaysSlotsAndCloses() {
        AppStartTest.signIn("639170002103", "Kim", "Reyes")
        // Midnight today. The slots below are offsets from it in hours.
        val day = DateTime.now().withTime(0, 0, 0, 0)
        // Seeded slots: Early run 06:00 to 08:00 tagged Bike, Dawn run 05:00 to 07:00 tagged Car,
        // and Afternoon run 15:00 to 17:00 with no tag.
        val early = backend.addTimeslot(day.plusHours(6).toString(), day.plusHours(8).toString(), 1, 1, 1, "Early run")
        backend.addTimeslotTag(early, 1, "Bike", "#32CC69")
        backend.addTimeslotTag(backend.addTimeslot(day.plusHours(5).toString(), day.plusHours(7).toString(), 1, 1, 1, "Dawn run"), 2, "Car", "#FF8800")
        backend.addTimeslot(day.plusHours(15).toString(), day.plusHours(17).toString(), 1, 1, 1, "Afternoon run")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.main_tabs)
        // The tab menu may be filled after setup, so the wait is for the item to exist before
        // selecting it.
        AppStartTest.waitFor { tabs.menu.findItem(MainTab.TIMESLOTS.ordinal) != null }
        tabs.selectedItemId = MainTab.TIMESLOTS.ordinal
        AppStartTest.waitFor { descriptions(activity).containsAll(listOf("Early run", "Dawn run", "Afternoon run")) }

        activity.findViewById<View>(R.id.filter).performClick()
        AppStartTest.waitFor { filter(activity) != null }
        // the courier turns the two pickers of the bottom panel to 05:00 and 09:00
        val pickers = AppStartTest.views(filter(activity)!!.requireView().findViewById<View>(R.id.bottomPanel)).filterIsInstance<NumberPicker>()
        // setValueInternal is private. Calling it with true as the second argument notifies the
        // picker's change listener as a user's turn does, which the public setValue does not do.
        val turn = NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java).apply { isAccessible = true }
        // Pickers 0 and 1 are the range's start and end, set here to 5 and 9.
        turn.invoke(pickers[0], 5, true)
        turn.invoke(pickers[1], 9, true)
        AppStartTest.click(filter(activity)!!.requireView(), "Bike")
        // The interval text is read before applying, so that the reopened filter can be compared
        // against it.
        val interval = filter(activity)!!.requireView().findViewById<TextView>(R.id.interval).text.toString()
        AppStartTest.click(filter(activity)!!.requireView(), activity.getString(R.string.timeslots_filter_apply))
        // Waits for the filter to be hidden or gone and for the filtered list to show the expected
        // slot.
        AppStartTest.waitFor { filter(activity) == null && "Early run" in descriptions(activity) }

        val shown = descriptions(activity)
        // By the seeds, only Early run is both inside 05:00 to 09:00 and tagged Bike. Dawn run has
        // the Car tag, and Afternoon run falls outside the range.
        assertEquals(listOf("Early run"), shown)
        // reopened, the filter shows the range and the tag it applied
        activity.findViewById<View>(R.id.filter).performClick()
        AppStartTest.waitFor { filter(activity) != null }
        val reopened = filter(activity)!!.requireView()
        assertEquals(interval, reopened.findViewById<TextView>(R.id.interval).text.toString())
        // Exactly one checked box is expected, and it must be the Bike tag.
        assertEquals(listOf("Bike"), AppStartTest.views(reopened).filter { it is CheckBox && it.isChecked }.map { (it as CheckBox).text.toString() })
    }

    @Test
    fun theFiltersMapZoomsInAndOutALevelATap() {
        AppStartTest.signIn("639170002104", "Lea", "Cruz")
        val day = DateTime.now().withTime(0, 0, 0, 0)
        backend.addTimeslot(day.plusHours(6).toString(), day.plusHours(8).toString(), 1, 1, 1, "Early run")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.main_tabs)
        AppStartTest.waitFor { tabs.menu.findItem(MainTab.TIMESLOTS.ordinal) != null }
        tabs.selectedItemId = MainTab.TIMESLOTS.ordinal
        AppStartTest.waitFor { "Early run" in descriptions(activity) }
        activity.findViewById<View>(R.id.filter).performClick()
        AppStartTest.waitFor { filter(activity) != null }
        // The map fragment is a child of the filter fragment, so readyMap can only run once the
        // filter is visible.
        val camera = readyMap(AppStartTest.fragments(filter(activity)!!.childFragmentManager).filterIsInstance<MapWrapperFragment>().first())
        // The starting zoom is whatever onMapReady left in the holder, which is 0 unless the
        // fragment moved the camera when the map became ready.
        val zoom = camera[0].zoom

        filter(activity)!!.requireView().findViewById<View>(R.id.zoomInBtn).performClick()
        // One tap of zoom in adds 1 to the zoom. The delta is 0 because adding whole steps to a
        // small float is exact.
        assertEquals(zoom + 1, camera[0].zoom, 0f)
        filter(activity)!!.requireView().findViewById<View>(R.id.zoomOutBtn).performClick()
        filter(activity)!!.requireView().findViewById<View>(R.id.zoomOutBtn).performClick()
        // From zoom z, one tap in and two taps out give z + 1 - 2 = z - 1.
        assertEquals(zoom - 1, camera[0].zoom, 0f)
    }

    /**
     * Only a visible filter counts, so the waits for null pass once the filter is hidden as well
     * as when it is removed.
     */
    private fun filter(activity: MainActivity) =
        AppStartTest.fragments(activity.supportFragmentManager).firstOrNull { it is TimeslotsFilterFragment && it.isVisible }

    private fun descriptions(activity: MainActivity): List<String> {
        // Returns an empty list while the list view is absent, so waits can poll before the tab is
        // shown.
        val list = activity.findViewById<LinearLayout>(R.id.list) ?: return emptyList()
        // Every row is expected to contain a description view. A row without one makes
        // findViewById return null, and reading its text throws.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.description).text.toString() }
    }
}
