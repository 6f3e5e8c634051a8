package ru.mibetec.base.ui.adapter.items.progress

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.mibetec.base.ui.adapter.AdapterItem

/** The list is loading. */
object ProgressItem : AdapterItem()

/** Draws [ProgressItem] as a spinner in the middle of a row. */
fun progressDelegate(): AdapterDelegate<List<AdapterItem>> = object : AdapterDelegate<List<AdapterItem>>() {

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean = items[position] is ProgressItem

    override fun onCreateViewHolder(parent: android.view.ViewGroup): RecyclerView.ViewHolder {
        val row = FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(
            items: List<AdapterItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: MutableList<Any>
    ) = Unit
}
