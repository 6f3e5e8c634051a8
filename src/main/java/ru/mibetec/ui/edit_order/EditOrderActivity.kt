/*
 * Runs a two-step edit of one order point inside a single activity. The address picker fills the
 * content, and its callback swaps in the time interval picker. That picker's callback then sends
 * the request. The order arrives as a serialized intent extra, so the activity must be launched
 * through start. While sending, the order provider marks the order as editing, and doFinally
 * clears the flag when the edit and reload end, fail or are disposed.
 */
package ru.mibetec.ui.edit_order

import actions.BiAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.R
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import javax.inject.Inject
import org.joda.time.DateTime
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.edit_order.EditOrderProvider
import ru.mibetec.model.edit_order.remote.EditOrderApi
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.Point
import ru.mibetec.model.shared.AddressSelectionMode

/**
 * Edits the point of the order that the courier goes to next: the courier picks its new address,
 * then the new time interval of the visit, and the change is sent. The order's screen shows the
 * order as being edited until the server has answered and the order is reloaded.
 */
class EditOrderActivity : BaseActivity() {

    @Inject
    lateinit var screens: EditOrderViewModel

    @Inject
    lateinit var editOrderProvider: EditOrderProvider

    @Inject
    lateinit var orderProvider: OrderProvider

    /**
     * Read lazily on first use. A launch without this extra, or with another type under it, throws
     * at that point.
     */
    private val order: Order by lazy { intent.getSerializableExtra(EXTRA_ORDER) as Order }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Picks the first unfinished point. If every point is finished, the last one is edited,
        // and with no points the activity closes at once. Example: points A finished, B and C open
        // gives B.
        val point = order.points.firstOrNull { !it.isFinished } ?: order.points.lastOrNull()
        if (point == null) {
            finish()
            return
        }
        // The BiAction hands back untyped values, which are cast here to the address text and the
        // location. A value of any other type throws ClassCastException.
        val screen = screens.createAddressSelectionCallbackScreen(
            getString(R.string.edit_order_title),
            "",
            AddressSelectionMode.MAP,
            point.address.orEmpty(),
            BiAction { address, location -> onAddressSelected(point, address as String?, location as GeoLocation?) }
        ) as FragmentScreen
        replaceFragment(screen.createFragment(supportFragmentManager.fragmentFactory))
    }

    private fun onAddressSelected(point: Point, address: String?, location: GeoLocation?) {
        // The point's courier start time seeds the picker, and the order's start date is passed as
        // the second value. Either may be null.
        val screen = screens.createTimeIntervalPickerScreen(
            point.courierStartDateTime?.toDate(),
            order.startDate?.toDate(),
            BiAction { start, end -> sendChange(point, address, location, start as Date?, end as Date?) }
        )
        replaceFragment(screen.createFragment(supportFragmentManager.fragmentFactory))
    }

    /**
     * Null location or dates become null fields in the request; each Date present is wrapped in a
     * Joda DateTime.
     */
    private fun sendChange(point: Point, address: String?, location: GeoLocation?, start: Date?, end: Date?) {
        val request = EditOrderApi.EditOrderRequest(
            order.id, point.id, address, location?.latitude, location?.longitude,
            start?.let { DateTime(it) }, end?.let { DateTime(it) }
        )
        // Set before subscribing, so the order's screen shows the edit at once, without waiting
        // for the server.
        orderProvider.setEditing(order.id, true)
        // The order is reloaded only after the edit completes. fetchOrder's value is dropped, so
        // the chain stays a Completable. On success the activity finishes. On failure an alert is
        // shown and the time picker remains, so the courier can pick again and resend.
        addDisposable(
            editOrderProvider.editOrder(request)
                .andThen(orderProvider.fetchOrder(order.id).ignoreElement())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { orderProvider.setEditing(order.id, false) }
                .subscribe(
                    { finish() },
                    { DAlertDialog.showMessage(this, getString(R.string.error), getString(R.string.edit_order_error)) }
                )
        )
    }

    companion object {
        private const val EXTRA_ORDER = "order"

        /**
         * JvmStatic lets Java callers write EditOrderActivity.start(context, order) without going
         * through Companion.
         */
        @JvmStatic
        fun start(context: Context, order: Order) {
            context.startActivity(Intent(context, EditOrderActivity::class.java).putExtra(EXTRA_ORDER, order))
        }
    }
}
