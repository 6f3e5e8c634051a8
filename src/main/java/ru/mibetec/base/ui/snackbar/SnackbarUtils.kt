package ru.mibetec.base.ui.snackbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Shows a [SnackbarPlus] from a fragment, an activity or a context that belongs to one.
 */
object SnackbarUtils {

    @JvmStatic
    fun showSnackbar(fragment: Fragment, message: CharSequence, style: SnackbarPlus.Style) {
        SnackbarPlus.make(fragment.requireView(), style, message).show()
    }

    @JvmStatic
    fun showSnackbar(activity: Activity, message: CharSequence, style: SnackbarPlus.Style) {
        SnackbarPlus.make(activity, style, message).show()
    }

    @JvmStatic
    fun showSnackbar(view: View, message: CharSequence, style: SnackbarPlus.Style) {
        SnackbarPlus.make(view, style, message).show()
    }

    /**
     * Shows the message over the activity of [context]; nothing is shown for a context of no
     * activity.
     */
    @JvmStatic
    fun show(context: Context?, message: CharSequence, style: SnackbarPlus.Style) {
        var current = context
        while (current is ContextWrapper && current !is Activity) {
            current = current.baseContext
        }
        (current as? Activity)?.let { showSnackbar(it, message, style) }
    }

    @JvmStatic
    fun show(fragment: Fragment, message: CharSequence, style: SnackbarPlus.Style) = showSnackbar(fragment, message, style)
}

fun Fragment.showSnackbar(message: CharSequence, style: SnackbarPlus.Style) =
        SnackbarUtils.showSnackbar(this, message, style)

fun Activity.showSnackbar(message: CharSequence, style: SnackbarPlus.Style) =
        SnackbarUtils.showSnackbar(this, message, style)
