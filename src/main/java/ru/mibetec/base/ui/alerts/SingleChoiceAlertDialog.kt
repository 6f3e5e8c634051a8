package ru.mibetec.base.ui.alerts

import android.content.Context
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout

/**
 * An alert with a [title] and a list to pick one item of. Picking an item hands its index to
 * [selectionHandler] and closes the alert.
 */
class SingleChoiceAlertDialog @JvmOverloads constructor(
        context: Context,
        title: CharSequence?,
        items: List<SingleChoiceLayout.Item>,
        @DrawableRes iconRes: Int?,
        selectedIndex: Int = -1,
        style: AlertStyle? = null,
        selectionHandler: (Int) -> Unit
) : AlertDialog(context) {

    init {
        title?.let { setTitle(it) }
        iconRes?.let { setIcon(it) }
        setView(NestedScrollView(context).apply {
            addView(SingleChoiceLayout(context, items, selectedIndex) { index ->
                selectionHandler(index)
                dismiss()
            })
        })
        if (style == AlertStyle.BOTTOM_SHEET_DIALOG) {
            window?.setGravity(Gravity.BOTTOM)
        }
    }
}
