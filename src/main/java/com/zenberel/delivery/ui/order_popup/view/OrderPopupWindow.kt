/*
 * Renders the order popup as a plain vertical layout over other apps and forwards every action to
 * the presenter. It has two modes: the item rows with Reject and Accept, or a dialog whose title,
 * text and buttons come from the presenter. isShowingItems records the mode so that the periodic
 * popup info updates the Reject and Accept state only while they are shown. Opening the order or
 * batch starts an activity in a new task.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderTextFormatter
import popup.OrderPopupPresenterContract
import popup.OrderPopupView
import popupitems.CollapsedPointsItem
import popupitems.DetailItem2
import popupitems.EarningsItem
import popupitems.HeaderItem
import popupitems.OnDemandBonusItem
import popupitems.OrderDetailsItem
import popupitems.PointItem
import popupitems.PopupInfo
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.local.OrderBatch

/**
 * The order popup drawn over other apps: the offered order's rows with its countdown, and Reject
 * and Accept, or the presenter's dialog in their place. Back goes to the presenter too.
 */
class OrderPopupWindow(context: Context, private val presenter: OrderPopupPresenterContract) :
    LinearLayout(context), OrderPopupView {

    private val title: TextView
    private val timer: TextView
    private val progress: ProgressBar
    private val items: LinearLayout
    private val dialogTitle: TextView
    private val dialogText: TextView
    private val ratingChange: TextView
    private val backButton: Button
    private val nextButton: Button
    /**
     * In dialog mode, showPopupInfo leaves the dialog's buttons and rating text as they are.
     */
    private var isShowingItems = false

    init {
        orientation = VERTICAL
        // Focus in touch mode lets the window receive key events, which the Back handling needs.
        isFocusableInTouchMode = true
        setBackgroundColor(0xFFFFFFFF.toInt())
        LayoutInflater.from(context).inflate(R.layout.order_popup_view, this)
        title = findViewById(R.id.popupTitle)
        timer = findViewById(R.id.popupTimer)
        progress = findViewById(R.id.popupProgress)
        items = findViewById(R.id.popupItems)
        dialogTitle = findViewById(R.id.popupDialogTitle)
        dialogText = findViewById(R.id.popupDialogText)
        ratingChange = findViewById(R.id.popupRatingChange)
        backButton = findViewById(R.id.popupBackButton)
        nextButton = findViewById(R.id.popupNextButton)
    }

    override val systemView: View
        get() = this

    /**
     * Back's up event goes to the presenter and is consumed; its down event and all other keys are
     * handled as usual.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            presenter.onBackClicked()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * The rows are rebuilt on each call, items with no text are dropped, and Reject and Accept get
     * fresh listeners and are enabled again.
     */
    override fun showItems(items: List<Any>) {
        isShowingItems = true
        this.items.removeAllViews()
        items.mapNotNull(::textOf).forEach { text ->
            this.items.addView(TextView(context).apply { this.text = text })
        }
        this.items.visibility = View.VISIBLE
        dialogTitle.visibility = View.GONE
        dialogText.visibility = View.GONE
        showButton(backButton, context.getString(R.string.orderpopupscreen_reject_btn)) { presenter.onRejectClicked() }
        showButton(nextButton, context.getString(R.string.orderpopupscreen_accept_btn)) { presenter.onAcceptClicked() }
    }

    /** The rows that carry text; spacers, dividers and the countdown row (shown above) have none. */
    private fun textOf(item: Any): CharSequence? = when (item) {
        is HeaderItem -> item.text
        is EarningsItem -> listOfNotNull(item.currencyEarnings, item.ratingChangeText).joinToString("  ").ifEmpty { null }
        is OnDemandBonusItem -> item.strings.getFormattedString(R.string.orderpopupscreen_bonus_points, item.bonusPointsCount)
        is PointItem -> item.point.address
        // The points from index to the one before lastIndex are not listed.
        is CollapsedPointsItem -> context.getString(R.string.orderpopupscreen_more_points, item.lastIndex - item.index)
        is DetailItem2 -> item.text
        is OrderDetailsItem -> when (val offered = item.orderListItem) {
            is Order -> OrderTextFormatter.format(offered, item.strings)
            is OrderBatch -> offered.orders.joinToString("\n") { OrderTextFormatter.format(it, item.strings) }
            else -> null
        }
        else -> null
    }

    override fun showPopupInfo(info: PopupInfo) {
        title.text = info.title
        // Rounds up to whole seconds: 61001 ms gives 62 and shows 1:02, 1 ms shows 0:01, and a
        // negative remainder shows 0:00.
        val seconds = (info.remainingMillis.coerceAtLeast(0) + 999) / 1000
        timer.text = String.format("%d:%02d", seconds / 60, seconds % 60)
        // The fraction is scaled by the bar's max, so 0.25 with a max of 100 gives 25.
        progress.progress = (info.progress * progress.max).toInt()
        // While a request is processing, both buttons stay disabled.
        if (isShowingItems) {
            ratingChange.setTextOrHide(info.ratingChangeText)
            backButton.isEnabled = !info.isProcessing
            nextButton.isEnabled = !info.isProcessing
        }
    }

    /**
     * Only Accept is disabled; the next showPopupInfo in item mode sets it again from
     * isProcessing.
     */
    override fun markAccepting() {
        nextButton.isEnabled = false
    }

    /**
     * The title, the timer and the progress bar stay visible above the dialog.
     */
    override fun showDialog(dialog: OrderPopupDialog) {
        isShowingItems = false
        items.visibility = View.GONE
        dialogTitle.setTextOrHide(dialog.title)
        dialogText.setTextOrHide(dialog.text)
        ratingChange.setTextOrHide(dialog.ratingChangeText)
        showButton(backButton, dialog.backBtn)
        showButton(nextButton, dialog.nextBtn)
    }

    /**
     * A button the dialog doesn't have is hidden.
     */
    private fun showButton(button: Button, action: OrderPopupDialog.Button?) {
        if (action == null) {
            button.visibility = View.GONE
        } else {
            showButton(button, action.title, action.action)
        }
    }

    /**
     * Each call enables the button again and replaces its listener.
     */
    private fun showButton(button: Button, text: String, action: () -> Unit) {
        button.visibility = View.VISIBLE
        button.isEnabled = true
        button.text = text
        button.setOnClickListener { action() }
    }

    /**
     * The context here belongs to no activity, so the activity has to be started in a new task.
     */
    override fun openOrderDetails(order: Order) {
        context.startActivity(OrderDetailsActivity.getPopupIntent(context, order.id, false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun openOrderBatch(orderBatch: OrderBatch) {
        context.startActivity(OrderBatchDetailsActivity.createIntent(context, orderBatch.id, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
