/*
 * Shows the orders of a batch as rows built in code, a bold name over the order's addresses one
 * per line. ListAdapter compares each newly submitted list with the old one through SameOrder,
 * matching items by order id and rebinding only rows whose item changed. The list is typed Any,
 * but binding casts every item to Order, so only orders may be submitted.
 */
package adapters

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.model.order.local.Order

/**
 * The orders of a batch, one row each: the order's name and its addresses. A tap on a row hands
 * its order to [onItemClick].
 */
class OrderBatchDetailsAdapter(
    private val onItemClick: (Order) -> Unit
) : ListAdapter<Any, OrderBatchDetailsAdapter.OrderHolder>(SameOrder) {

    /**
     * The row and its two text views are created in code with no layout file; the padding is 16 dp
     * at the sides and half that, 8 dp, at the top and bottom.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = context.dpToPxInt(16)
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        // Passing the view's current typeface keeps its family and only adds the bold style.
        val title = TextView(parent.context).apply { setTypeface(typeface, Typeface.BOLD) }
        val addresses = TextView(parent.context)
        row.addView(title)
        row.addView(addresses)
        return OrderHolder(row, title, addresses)
    }

    /**
     * Every item must be an Order: the cast throws ClassCastException for anything else.
     */
    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val order = getItem(position) as Order
        holder.title.text = order.name
        // Points without an address are dropped, so points with addresses A, none and B give two
        // lines, A and B; an order with no addressed points gets empty text.
        holder.addresses.text = order.points.mapNotNull { it.address }.joinToString("\n")
        // The listener is set again on each bind, so a recycled row reports the order it shows
        // now.
        holder.itemView.setOnClickListener { onItemClick(order) }
    }

    class OrderHolder(row: LinearLayout, val title: TextView, val addresses: TextView) : RecyclerView.ViewHolder(row)

    private object SameOrder : DiffUtil.ItemCallback<Any>() {
        /**
         * Orders with equal ids count as one item even if other fields differ; areContentsTheSame
         * then decides whether the row is rebound.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            (oldItem as? Order)?.id == (newItem as? Order)?.id

        /**
         * Uses the items' equals, so a row is rebound whenever its new item is not equal to the
         * old one.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
