/*
 * View helpers for the soft keyboard, visibility, padding and background color. The visibility
 * helpers map true to VISIBLE and false to either GONE, which drops the view from layout, or
 * INVISIBLE, which keeps its space; the text helpers that hide empty TextViews rely on setVisible.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.Px

@Suppress("NOTHING_TO_INLINE")
inline fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.makeInvisible() {
    setVisibleOrInvisible(false)
}

fun ViewGroup.requireSingleChild() {
    // Zero or one child passes; two or more throw.
    if (childCount > 1) {
        throw IllegalArgumentException(
                "group allows only one child, which is added automatically"
        )
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.setBackgroundColorRes(@ColorRes colorRes: Int) {
    setBackgroundColor(context.getColorValue(colorRes))
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.setPaddingHorizontal(padding: Int) {
    // Start and end follow layout direction, so right-to-left layouts get the same padding
    // mirrored, while top and bottom keep their current values.
    setPaddingRelative(
            padding, paddingTop, padding, paddingBottom
    )
}

/**
 * Defaults read the current padding, so callers change only the named sides: setPaddings(top = 8)
 * leaves the other three as they were.
 */
fun View.setPaddings(
        @Px
        left: Int = paddingLeft,
        @Px
        top: Int = paddingTop,
        @Px
        right: Int = paddingRight,
        @Px
        bottom: Int = paddingBottom
) {
    setPadding(
            left, top, right, bottom
    )
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.setPaddingVertical(padding: Int) {
    setPaddingRelative(
            paddingStart, padding, paddingEnd, padding
    )
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.showKeyboard() {
    // Focus is requested first because showSoftInput acts on the focused view.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, 0)
}
