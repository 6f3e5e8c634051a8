package com.zenberel.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.zenberel.delivery.R
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.snackbar.SnackbarPlus

object ActivityUtils {

    @JvmStatic
    fun showNoInternetMessage(activity: Activity) {
        SnackbarPlus.make(activity, SnackbarPlus.Style.ERROR, activity.getString(R.string.no_internet_error_title)).show()
    }

    @JvmStatic
    fun showNoInternetAlert(activity: Activity) {
        DAlertDialog.show(
                activity,
                activity.getString(R.string.no_internet_error_title),
                activity.getString(R.string.no_internet_error_summary)
        )
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
