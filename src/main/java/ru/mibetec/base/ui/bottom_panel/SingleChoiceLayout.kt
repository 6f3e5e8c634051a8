/*
 * Builds one CheckedTextView row per item, in order, and keeps the rows in a list whose index
 * matches the item's index. The selectedItemIndex setter walks every row to update its check mark.
 * A tap on a row goes through that setter first and only then calls onItemSelected, so the
 * listener runs with the new check already shown. Each row's text is the item's title, then a
 * newline, then its subtitle, with missing parts dropped.
 */
package ru.mibetec.base.ui.bottom_panel

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import ru.mibetec.base.utils.StringValue

/**
 * A list of [items] of which one may be checked; a tap checks the item and hands its index to
 * [onItemSelected].
 */
@SuppressLint("ViewConstructor")
class SingleChoiceLayout(
        context: Context,
        val items: List<Item>,
        selectedItemIndex: Int = -1,
        var onItemSelected: ((Int) -> Unit)? = null
) : LinearLayout(context) {

    /**
     * One row: a title (given as title, name or text), an optional subtitle under it and an
     * optional icon, tinted by the colour [iconTint] when not null.
     */
    class Item(
            title: StringValue? = null,
            val subtitle: StringValue? = null,
            @DrawableRes val icon: Int? = null,
            @ColorRes val iconTint: Int? = null,
            name: StringValue? = null,
            text: StringValue? = null
    ) {
        /**
         * Takes the first non-null of title, name and text; it is null when all three are null.
         */
        val title: StringValue? = title ?: name ?: text
    }

    /**
     * Filled only in init, one row per item in the same order, so a row's index is its item's
     * index.
     */
    private val rows = mutableListOf<CheckedTextView>()

    /**
     * The setter does not run for this starting value, so the first check marks are set in init.
     */
    var selectedItemIndex: Int = selectedItemIndex
        set(value) {
            field = value
            // Exactly the row at the new index is checked. Setting -1, or any index past the end,
            // leaves every row unchecked; for example, 2 checks the third row and unchecks the
            // rest.
            rows.forEachIndexed { index, row -> row.isChecked = index == value }
        }

    init {
        orientation = VERTICAL
        // 16 dp in pixels; at density 2.0 that is 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        // Takes the theme's single-choice indicator. resourceId stays 0 when that attribute gives
        // no resource, and then the rows get no check mark.
        val checkMark = TypedValue().let {
            context.theme.resolveAttribute(android.R.attr.listChoiceIndicatorSingle, it, true)
            it.resourceId
        }
        items.forEachIndexed { index, item ->
            val row = CheckedTextView(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding, padding, padding)
                compoundDrawablePadding = padding
                // A title "A" with no subtitle gives "A"; with subtitle "B" it gives "A\nB".
                text = listOfNotNull(item.title?.create(context), item.subtitle?.create(context))
                        .joinToString("\n")
                if (checkMark != 0) setCheckMarkDrawable(checkMark)
                item.icon?.let { iconRes ->
                    val icon = ContextCompat.getDrawable(context, iconRes)?.mutate()
                    if (icon != null && item.iconTint != null) {
                        DrawableCompat.setTintList(icon, ContextCompat.getColorStateList(context, item.iconTint))
                    }
                    setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                }
                isChecked = index == selectedItemIndex
                // Goes through the layout's property so its setter re-checks all rows before the
                // callback runs.
                setOnClickListener {
                    this@SingleChoiceLayout.selectedItemIndex = index
                    onItemSelected?.invoke(index)
                }
            }
            rows += row
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
