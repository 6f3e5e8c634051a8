/*
 * TextView helpers for relative compound drawables, clickable links, text appearance across API
 * levels, and setting plain or HTML text while hiding the view when the text is null or blank.
 */
package ru.mibetec.base.utils

import android.graphics.drawable.Drawable
import android.os.Build
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.text.HtmlCompat

fun TextView.setCompoundDrawables(
        start: Drawable? = null,
        top: Drawable? = null,
        end: Drawable? = null,
        bottom: Drawable? = null,
) {
    // The relative variant places start and end by layout direction, and each drawable gets its
    // intrinsic size as bounds.
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}

@Suppress("NOTHING_TO_INLINE")
inline fun TextView.enableLinks() {
    movementMethod = LinkMovementMethod.getInstance()
}

@Suppress("DEPRECATION")
fun TextView.setTextAppearanceCompat(@StyleRes styleResId: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setTextAppearance(styleResId)
    } else {
        setTextAppearance(context, styleResId)
    }
}

fun TextView.setTextFromResource(@StringRes stringRes: Int) {
    // Resource id 0 means no text, which hides the view.
    val text = if (stringRes == 0) "" else resources.getString(stringRes)
    setHtmlTextOrHide(text)
}

fun TextView.setTextOrHide(text: CharSequence?) {
    setText(text)

    setVisible(!text.isNullOrBlank())
}

fun TextView.setHtmlTextOrHide(text: String?) {
    setText(
            if (text != null) {
                // Newlines become <br/> because HTML parsing would otherwise collapse them into
                // spaces.
                HtmlCompat.fromHtml(text.replace("\n", "<br/>"), HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else null
    )
    setVisible(!text.isNullOrBlank())
}
