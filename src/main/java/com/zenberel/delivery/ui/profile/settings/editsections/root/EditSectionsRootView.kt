package com.zenberel.delivery.ui.profile.settings.editsections.root

import moxy.MvpView
import ru.mibetec.base.ui.alerts.AlertMessage

/**
 * Moxy view of the screen that EditSectionsRootFragment shows.
 */
interface EditSectionsRootView : MvpView {

    fun setSaveEnabled(isEnabled: Boolean)

    fun showMessage(message: AlertMessage)

    fun setProgressVisible(isVisible: Boolean)

    fun hideKeyboard()
}
