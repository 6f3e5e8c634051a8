package ru.mibetec.base.ui.bottom_panel

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A sheet at the bottom of the screen with a title and a list to pick one item of. Picking an item
 * hands its index to the callback (given as onSelected, onChecked or the last argument) and closes
 * the sheet.
 */
class SingleChoiceBottomDialog(
        context: Context,
        title: CharSequence? = null,
        items: List<SingleChoiceLayout.Item>? = null,
        @DrawableRes iconRes: Int? = null,
        selectedIndex: Int = -1,
        options: List<SingleChoiceLayout.Item>? = null,
        checkedItem: Int? = null,
        onSelected: ((Int) -> Unit)? = null,
        onChecked: ((Int) -> Unit)? = null,
        onItemSelected: ((Int) -> Unit)? = null
) : BottomSheetDialog(context) {

    init {
        val callback = onSelected ?: onChecked ?: onItemSelected
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            if (title != null) {
                addView(TextView(context).apply {
                    text = title
                    setPadding(padding, padding, padding, padding)
                    if (iconRes != null) setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
                })
            }
            addView(SingleChoiceLayout(
                    context,
                    items ?: options ?: emptyList(),
                    checkedItem ?: selectedIndex
            ) { index ->
                callback?.invoke(index)
                dismiss()
            })
        }
        setContentView(content)
    }
}
