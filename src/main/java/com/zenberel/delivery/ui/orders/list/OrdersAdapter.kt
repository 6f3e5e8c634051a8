/*
 * Builds the orders list adapter from six delegates. Each delegate makes a vertical row in code,
 * matches one AdapterItem class and binds it through a shared RowHolder. Every constructor
 * callback defaults to a no-op, and a tap on an order or a batch row fans out to several callbacks
 * at once. On order and batch rows, a tap on the check box leaves it ticked or not according to
 * the value the accept callback returns. The paging footer drives loading: binding it in the
 * loading state requests the next page.
 */
package com.zenberel.delivery.ui.orders.list

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.zenberel.delivery.ui.orders.list.contract.ContractHeaderItem
import com.zenberel.delivery.ui.orders.list.contract.ContractListItem
import com.zenberel.delivery.ui.orders.list.date.DateHeaderItem
import com.zenberel.delivery.ui.orders.list.order.OrderItem
import com.zenberel.delivery.ui.orders.list.order_batch.OrderBatchItem
import com.zenberel.delivery.ui.orders.list.paging.PagingListItem
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseAdapter
import ru.mibetec.base.utils.dpToPxInt
import yp.ContractId

/**
 * The adapter of the orders lists: date headers, orders, batches, contract summaries and the
 * paging footer. Each list passes the taps it handles; the others do nothing. A tap on the
 * selection mark of an order or a batch goes to its accept callback.
 */
class OrdersAdapter(
    clickListener: (String) -> Unit = {},
    onLoadMoreRequested: () -> Unit = {},
    onClickContractListener: (ContractId) -> Unit = {},
    onCallButtonClickListener: (String) -> Unit = {},
    onItemClickListener: (Long) -> Unit = {},
    onOrderClicked: (String) -> Unit = {},
    onOrderAcceptClicked: (String) -> Boolean = { false },
    onOrderBatchClicked: (Long) -> Unit = {},
    onOrderBatchAcceptClicked: (Long) -> Boolean = { false },
) : BaseAdapter(
    dateHeaderDelegate(),
    orderDelegate(
        onClick = { clickListener(it); onCallButtonClickListener(it); onOrderClicked(it) },
        onAcceptClick = { onOrderAcceptClicked(it) },
    ),
    orderBatchDelegate(
        onClick = { onItemClickListener(it); onOrderBatchClicked(it) },
        onAcceptClick = { onOrderBatchAcceptClicked(it) },
    ),
    contractDelegate(onClickContractListener),
    contractHeaderDelegate(),
    pagingDelegate(onLoadMoreRequested),
) {

    fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
        DividerItemDecoration(context, RecyclerView.VERTICAL)
}

/**
 * Each row is a vertical LinearLayout with 16 dp side padding and 8 dp above and below; its
 * RecyclerView params make it span the list width and wrap its content.
 */
private fun row(parent: ViewGroup): LinearLayout = LinearLayout(parent.context).apply {
    orientation = LinearLayout.VERTICAL
    val padding = context.dpToPxInt(16)
    setPadding(padding, padding / 2, padding, padding / 2)
    layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
}

/**
 * Adds a new TextView to the end of the row and returns it, so the order of these calls fixes both
 * the order on screen and the order in RowHolder.texts.
 */
private fun LinearLayout.text(bold: Boolean = false): TextView = TextView(context).also {
    if (bold) it.setTypeface(it.typeface, Typeface.BOLD)
    addView(it)
}

/**
 * Hides the view for null or empty text, so the row collapses lines the item does not have.
 */
private fun TextView.show(value: CharSequence?) {
    text = value
    isVisible = !value.isNullOrEmpty()
}

/**
 * texts follows creation order; check is null for rows that have no selection mark.
 */
private class RowHolder(val row: LinearLayout, val texts: List<TextView>, val check: CheckBox? = null) :
    RecyclerView.ViewHolder(row)

private inline fun <reified I : AdapterItem> delegate(
    crossinline create: (ViewGroup) -> RowHolder,
    crossinline bind: (RowHolder, I) -> Unit,
): AdapterDelegate<List<AdapterItem>> = object : AdapterDelegate<List<AdapterItem>>() {

    /**
     * Matches by the reified item class, so each delegate only claims items of its own type.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean = items[position] is I

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = create(parent)

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ) = bind(holder as RowHolder, items[position] as I)
}

private fun dateHeaderDelegate() = delegate<DateHeaderItem>(
    create = { parent -> row(parent).let { RowHolder(it, listOf(it.text(bold = true))) } },
    bind = { holder, item -> holder.texts[0].text = item.title() },
)

/**
 * Six lines in this order: bold title, time, vehicle, addresses, amount and deny reason; the check
 * box is added after them, at the bottom.
 */
private fun orderDelegate(onClick: (String) -> Unit, onAcceptClick: (String) -> Boolean) = delegate<OrderItem>(
    create = { parent ->
        row(parent).let { row ->
            val texts = listOf(row.text(bold = true), row.text(), row.text(), row.text(), row.text(), row.text())
            RowHolder(row, texts, CheckBox(row.context).also(row::addView))
        }
    },
    bind = { holder, item ->
        val (title, time, vehicle, addresses, amount) = holder.texts
        val denyReason = holder.texts[5]
        title.show(item.title)
        time.show(item.timeText)
        vehicle.show(item.vehicleText)
        addresses.show(item.addressesText)
        amount.show(item.amountText)
        denyReason.show(item.denyReasonText)
        item.denyReasonColor?.let(denyReason::setTextColor) ?: denyReason.setTextColor(title.textColors)
        if (item.highlightColor != null) holder.row.setBackgroundColor(item.highlightColor) else holder.row.background = null
        holder.row.setOnClickListener { onClick(item.orderId) }
        holder.check?.apply {
            // A row that cannot be accepted hides its box, but the tick is still set from
            // isSelected so a recycled row never shows a stale tick.
            isVisible = item.isEnabled
            isChecked = item.isSelected
            // A CheckBox toggles itself on tap before the listener runs; the listener then sets
            // the callback's answer, so false unticks the box again and true leaves it ticked.
            setOnClickListener { isChecked = onAcceptClick(item.orderId) }
        }
    },
)

/**
 * Three lines: orders, time and payment; the activated state marks batches that have version
 * changes.
 */
private fun orderBatchDelegate(onClick: (Long) -> Unit, onAcceptClick: (Long) -> Boolean) = delegate<OrderBatchItem>(
    create = { parent ->
        row(parent).let { row ->
            RowHolder(row, listOf(row.text(bold = true), row.text(), row.text()), CheckBox(row.context).also(row::addView))
        }
    },
    bind = { holder, item ->
        holder.texts[0].show(item.ordersText)
        holder.texts[1].show(item.timeText)
        holder.texts[2].show(item.paymentText)
        holder.row.isActivated = item.hasVersionChanges
        holder.row.setOnClickListener { onClick(item.batchId) }
        holder.check?.apply {
            isVisible = item.isEnabled
            isChecked = item.isSelected
            // Same rule as for orders: the batch callback's result, not the tap itself, decides
            // the tick.
            setOnClickListener { isChecked = onAcceptClick(item.batchId) }
        }
    },
)

/**
 * Five lines: date, since-until, completed orders, payment and duration to earn; a tap passes on
 * the contract id.
 */
private fun contractDelegate(onClick: (ContractId) -> Unit) = delegate<ContractListItem>(
    create = { parent ->
        row(parent).let { row ->
            RowHolder(row, listOf(row.text(bold = true), row.text(), row.text(), row.text(), row.text()))
        }
    },
    bind = { holder, item ->
        val (date, sinceUntil, completed, payment, duration) = holder.texts
        date.show(item.dateTitle)
        sinceUntil.show(item.sinceUntilText)
        completed.show(item.completedOrdersText)
        payment.show(item.paymentText)
        duration.show(item.durationToEarnText)
        holder.row.setOnClickListener { onClick(item.contractId) }
    },
)

/**
 * A bare strip with no texts; binding does nothing because the item carries no data.
 */
private fun contractHeaderDelegate() = delegate<ContractHeaderItem>(
    create = { parent ->
        RowHolder(LinearLayout(parent.context).apply {
            // The height is fixed at 8 dp, which sets this row apart from the content rows that
            // wrap their text.
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, context.dpToPxInt(8))
        }, emptyList())
    },
    bind = { _, _ -> },
)

/** The footer asks for the next page when it is bound while loading, and again on a tap after an error. */
private fun pagingDelegate(onLoadMoreRequested: () -> Unit) = delegate<PagingListItem>(
    create = { parent -> row(parent).let { RowHolder(it, listOf(it.text())) } },
    bind = { holder, item ->
        holder.texts[0].text = item.state.message
        when (item.state) {
            is PagingListItem.PagingState.LoadingPagingState -> {
                // Clearing the listener stops a recycled error footer from sending another request
                // on tap while a load is running.
                holder.row.setOnClickListener(null)
                // This runs on every bind in the loading state, so each rebind of a loading footer
                // asks for the next page again.
                onLoadMoreRequested()
            }
            is PagingListItem.PagingState.ErrorPagingState -> holder.row.setOnClickListener { onLoadMoreRequested() }
            is PagingListItem.PagingState.EmptyPagingState -> holder.row.setOnClickListener(null)
        }
    },
)
