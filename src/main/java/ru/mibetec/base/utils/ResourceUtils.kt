package ru.mibetec.base.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.colorValue(@ColorRes colorRes: Int): Int = getColorValue(colorRes)

fun Fragment.getColorCompat(@ColorRes colorRes: Int): Int = requireContext().getColorValue(colorRes)

fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

/** Tints the progress indicator with the colour [colorRes]. */
fun ProgressBar.setTint(@ColorRes colorRes: Int) {
    val tint = ColorStateList.valueOf(context.getColorValue(colorRes))
    indeterminateTintList = tint
    progressTintList = tint
}

object ProgressBarUtils {
    @JvmStatic
    fun tint(progressBar: ProgressBar, @ColorRes colorRes: Int) = progressBar.setTint(colorRes)
}

/** Sets the text only when it differs, so a cursor or selection is not reset needlessly. */
fun TextView.updateText(text: CharSequence?) {
    if (this.text?.toString() != text?.toString()) setText(text)
}

