package com.zenberel.delivery.ui.timeslots

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.main.MainTab
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment
import org.joda.time.DateTime
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The time slots tab: a courier with a contract books one of the day's slots from its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class TimeslotBookingTest {

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun aSlotOfTheDayIsBookedFromItsDetails() {
        val phone = "639170000010"
        AppStartTest.signIn(phone, "Hana", "Reyes")
        val start = DateTime.now().withTime(10, 0, 0, 0)
        backend.addContract(phone, start.toString(), start.plusHours(4).toString())
        backend.addTimeslot(start.toString(), start.plusHours(2).toString(), 1, 1, 1, "Morning at the hub")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.contractProvider.updateWithoutNotification()
        AppStartTest.waitFor { activity.contractProvider.getCurrentContract() != null }

        activity.findViewById<BottomNavigationView>(R.id.main_tabs).selectedItemId = MainTab.TIMESLOTS.ordinal
        AppStartTest.waitFor { (activity.findViewById<LinearLayout>(R.id.list)?.childCount ?: 0) > 0 }
        activity.findViewById<LinearLayout>(R.id.list).getChildAt(0).performClick()
        AppStartTest.waitFor { (activity.findViewById<ViewGroup>(R.id.buttonsContainer)?.childCount ?: 0) > 0 }
        val book = activity.findViewById<ViewGroup>(R.id.buttonsContainer).getChildAt(0) as TextView
        println("Time slot details offer: ${book.text}")
        book.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStartTest.waitFor { activity.supportFragmentManager.fragments.none { it is TimeslotDetailsFragment } && activity.findViewById<LinearLayout>(R.id.list)?.childCount == 0 }

        assertEquals(0, activity.findViewById<LinearLayout>(R.id.list).childCount)
    }
}
