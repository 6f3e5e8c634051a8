package adapters

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.mibetec.base.utils.dpToPxInt

/**
 * The options of a form, one row each: a check box with the option's title and, when the option
 * has a description, an info button that shows or hides it. A tap on the row is reported to
 * [onItemClick], a tap on the info button to [onItemSecondaryClick], each with the row's item.
 */
class OptionsAdapter(
    onItemClick: (Item) -> Unit,
    onItemSecondaryClick: (Item) -> Unit
) : ListDelegationAdapter<List<OptionsAdapter.Item>>() {

    /** One option; [isDescriptionShown] opens its [description] under the title. */
    data class Item(
        val id: String,
        val title: CharSequence,
        val description: CharSequence?,
        val isSelected: Boolean,
        val isDescriptionShown: Boolean
    )

    init {
        delegatesManager.addDelegate(OptionDelegate(onItemClick, onItemSecondaryClick))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(items: List<Item>?) {
        super.setItems(items)
        notifyDataSetChanged()
    }

    private class OptionDelegate(
        private val onItemClick: (Item) -> Unit,
        private val onItemSecondaryClick: (Item) -> Unit
    ) : AbsListItemAdapterDelegate<Item, Item, OptionHolder>() {

        override fun isForViewType(item: Item, items: MutableList<Item>, position: Int): Boolean = true

        override fun onCreateViewHolder(parent: ViewGroup): OptionHolder {
            val context = parent.context
            val padding = context.dpToPxInt(16)
            val checkBox = CheckBox(context).apply {
                // The row takes the taps, so the box only shows the state that the item holds.
                isClickable = false
                isFocusable = false
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            }
            val infoButton = ImageView(context).apply {
                setImageResource(android.R.drawable.ic_dialog_info)
                setPadding(padding / 2, padding / 2, padding / 2, padding / 2)
            }
            val header = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(checkBox)
                addView(infoButton)
            }
            val description = TextView(context)
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                addView(header)
                addView(description)
            }
            return OptionHolder(row, checkBox, infoButton, description)
        }

        override fun onBindViewHolder(item: Item, holder: OptionHolder, payloads: MutableList<Any>) {
            holder.checkBox.text = item.title
            holder.checkBox.isChecked = item.isSelected
            holder.infoButton.isVisible = item.description != null
            holder.description.text = item.description
            holder.description.isVisible = item.description != null && item.isDescriptionShown
            holder.itemView.setOnClickListener { onItemClick(item) }
            holder.infoButton.setOnClickListener { onItemSecondaryClick(item) }
        }
    }

    private class OptionHolder(
        row: View,
        val checkBox: CheckBox,
        val infoButton: ImageView,
        val description: TextView
    ) : RecyclerView.ViewHolder(row)
}
