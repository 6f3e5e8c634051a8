/*
 * Each function forwards straight to SnackbarUtils.showSnackbar with the same fragment or
 * activity, message and style.
 */
package ru.mibetec.base.ui.snackbar

import android.app.Activity
import androidx.fragment.app.Fragment

/*
 * The show functions of [SnackbarUtils] with the screen as an argument.
 */

fun showSnackbar(fragment: Fragment, message: CharSequence, style: SnackbarPlus.Style) =
        SnackbarUtils.showSnackbar(fragment, message, style)

fun showSnackbar(activity: Activity, message: CharSequence, style: SnackbarPlus.Style) =
        SnackbarUtils.showSnackbar(activity, message, style)

/**
 * Makes the same call as showSnackbar; the colour comes only from the style passed in.
 */
fun showError(fragment: Fragment, message: CharSequence, style: SnackbarPlus.Style) =
        SnackbarUtils.showSnackbar(fragment, message, style)

fun showError(activity: Activity, message: CharSequence, style: SnackbarPlus.Style) =
        SnackbarUtils.showSnackbar(activity, message, style)
