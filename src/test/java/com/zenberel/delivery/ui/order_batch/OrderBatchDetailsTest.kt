/*
 * Seeds two orders with one point each, groups them into a batch and opens
 * OrderBatchDetailsActivity on that batch directly, without going through the list. The primary
 * button opens a confirmation, and its positive text is tapped. The test then checks that the
 * backend assigns both orders to the signed-in courier and that the danger button appears.
 * dialogText looks through all shown dialogs, because the confirmation may not be the latest or
 * only one.
 */
package com.zenberel.delivery.ui.order_batch

import android.view.View
import android.widget.TextView
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The order batch details screen, opened from the available orders, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class OrderBatchDetailsTest {

    companion object {
        /**
         * The backend is started once before all tests of the class and stopped after them.
         */
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /** The view of a shown dialog with this text (the dialog may come after another one, such as the Play services one). */
    private fun dialogText(text: String): View? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { AppStartTest.views(it.window!!.decorView) }.firstOrNull { it is TextView && it.text.toString() == text }

    @Test
    fun theCourierAcceptsTheBatch() {
        AppStartTest.signIn("639170000012", "Gina", "Reyes")
        val first = backend.addOrder("Groceries")
        backend.addPoint(first, "5 Shaw Boulevard", 14.5812, 121.0537)
        val second = backend.addOrder("Documents")
        backend.addPoint(second, "21 Ortigas Avenue", 14.5866, 121.0614)
        val batchId = backend.addOrderBatch(first, second)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(OrderBatchDetailsActivity::class.java,
            OrderBatchDetailsActivity.createIntent(app, batchId, null)).setup().get()
        // A lambda, so every call looks the button up again.
        val accept = { activity.findViewById<TextView>(R.id.primaryActionButton) }
        // The wait requires a click listener as well as visibility, so the click below is not lost
        // on a button that is not yet bound.
        AppStartTest.waitFor { accept().isShown && accept().hasOnClickListeners() }

        accept().performClick()
        AppStartTest.waitFor { dialogText(app.getString(R.string.acceptBatchPositive)) != null }
        // The TextView carrying the positive text takes the click itself.
        dialogText(app.getString(R.string.acceptBatchPositive))!!.performClick()
        // The danger button appears once the batch is accepted.
        AppStartTest.waitFor { activity.findViewById<View>(R.id.dangerActionButton).isShown }

        // Both orders of the batch must now belong to the courier's phone.
        assertEquals(listOf("639170000012", "639170000012"), listOf(backend.orderCourier(first), backend.orderCourier(second)))
        assertEquals(true, activity.findViewById<View>(R.id.dangerActionButton).isShown)
    }
}
