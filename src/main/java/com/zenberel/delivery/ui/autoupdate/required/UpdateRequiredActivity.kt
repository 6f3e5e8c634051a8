/*
 * The presenter shows its alert through showAlert. The update button opens a store page chosen by
 * how the app was installed, and cancelling the alert calls back to the presenter, which closes
 * the activity.
 */
package com.zenberel.delivery.ui.autoupdate.required

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.injectMembers
import ru.mibetec.base.utils.Installer
import ru.mibetec.model.InstallationProvider
import javax.inject.Provider

/**
 * The screen that asks the courier to update the app: its alert opens the store the app came
 * from; dismissing the alert closes the screen.
 */
class UpdateRequiredActivity : MvpAppCompatActivity(), UpdateRequiredView {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts in a new task, which Android requires when context is not an activity.
            context.startActivity(Intent(context, UpdateRequiredActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    lateinit var presenterProvider: Provider<UpdateRequiredPresenter>

    lateinit var installationProvider: InstallationProvider

    private val presenter by moxyPresenter { presenterProvider.get() }

    private var alert: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fields are injected before super.onCreate, where Moxy builds the presenter from
        // presenterProvider.
        injectMembers(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog from outliving its window.
        alert?.dismiss()
        super.onDestroy()
    }

    override fun showAlert(title: String, updateButtonTitle: String) {
        // The positive button dismisses without cancelling, so the screen stays open after the
        // store opens; only a cancel, such as back, reaches onAlertDismissed.
        alert = AlertDialog.Builder(this)
            .setTitle(title)
            .setPositiveButton(updateButtonTitle) { _, _ -> openStore() }
            .setOnCancelListener { presenter.onAlertDismissed() }
            .show()
    }

    override fun showWarning(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun close() = finish()

    private fun openStore() {
        val store = if (Installer.getInstallerType() == Installer.InstallerType.HUAWEI_APP_GALLERY) {
            InstallationProvider.Store.HUAWEI_APP_GALLERY
        } else {
            InstallationProvider.Store.GOOGLE_PLAY
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, installationProvider.uriFor(store)))
        } catch (e: ActivityNotFoundException) {
            presenter.onStoreUnavailable()
        }
    }
}
