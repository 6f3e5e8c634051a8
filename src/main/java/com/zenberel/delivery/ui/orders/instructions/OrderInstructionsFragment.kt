/*
 * Renders the order's instructions as HTML-formatted text views inside a scroll view built in
 * code. The views are created in onCreateView and kept in nullable fields. They are filled in
 * onViewCreated, filled again whenever onOrderChanged delivers a new order, and released in
 * onDestroyView. An order change that arrives while no view exists is ignored.
 */
package com.zenberel.delivery.ui.orders.instructions

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.zenberel.delivery.ui.orders.OrderDetailsTab
import com.zenberel.delivery.ui.orders.OrderDetailsTabFragment
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.model.order.local.Order

/**
 * The order details tab with the order's instructions; the important ones are in bold.
 */
class OrderInstructionsFragment : OrderDetailsTabFragment() {

    /**
     * Both fields hold views only between onCreateView and onDestroyView, so the fragment keeps no
     * destroyed views once its view is gone.
     */
    private var scrollView: ScrollView? = null
    private var content: LinearLayout? = null

    override val key: OrderDetailsTab.Key
        get() = OrderDetailsTab.Key.INSTRUCTIONS

    /** True only when the content is scrolled away from its top. */
    override fun isTabEnabled(): Boolean = scrollView?.canScrollVertically(-1) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = context.dpToPxInt(16)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        this.content = content
        // The scroll view is kept so that isTabEnabled can ask it whether it has scrolled.
        return ScrollView(context).apply { addView(content) }.also { scrollView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showInstructions(order)
    }

    override fun onDestroyView() {
        scrollView = null
        content = null
        super.onDestroyView()
    }

    /**
     * Every new order rebuilds the whole instruction list.
     */
    override fun onOrderChanged(newOrder: Order, initialOrder: Order?) = showInstructions(newOrder)

    private fun showInstructions(order: Order) {
        val content = content ?: return
        // Views for the previous order are removed, so the list shows only the given order's
        // instructions.
        content.removeAllViews()
        order.instructions.forEach { instruction ->
            content.addView(TextView(content.context).apply {
                // Compact mode separates block elements such as paragraphs with a single line
                // break.
                text = HtmlCompat.fromHtml(instruction.contentHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
                // isImportant is nullable, and null counts as not important.
                if (instruction.isImportant == true) setTypeface(typeface, Typeface.BOLD)
                setPadding(0, 0, 0, context.dpToPxInt(8))
            })
        }
    }
}
