package ru.mibetec.base.ui.adapter.items.retry

import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setTextOrHide

/** Loading the list failed: [message] and a button titled [buttonTitle] to try again. */
data class RetryItem(val message: CharSequence?, val buttonTitle: CharSequence) : AdapterItem()

/** Draws [RetryItem]; its button calls [onRetry]. */
fun retryDelegate(onRetry: () -> Unit): AdapterDelegate<List<AdapterItem>> = object : AdapterDelegate<List<AdapterItem>>() {

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean = items[position] is RetryItem

    override fun onCreateViewHolder(parent: android.view.ViewGroup): RecyclerView.ViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            addView(TextView(parent.context).apply { gravity = Gravity.CENTER })
            addView(Button(parent.context).apply { setOnClickListener { onRetry() } })
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(
            items: List<AdapterItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: MutableList<Any>
    ) {
        val item = items[position] as RetryItem
        val row = holder.itemView as LinearLayout
        (row.getChildAt(0) as TextView).setTextOrHide(item.message)
        (row.getChildAt(1) as Button).text = item.buttonTitle
    }
}
