/*
 * Hosts the account-deletion screen as a passive Moxy view. User input from the verification-code
 * field and the delete button is forwarded to DeleteAccountPresenter, and the presenter calls back
 * through the view methods to toggle the button, show alerts, errors and a progress dialog, and
 * finally leave. The keyboard is shown half a second after each resume and cancelled on pause, so
 * it only appears while the screen is in the foreground.
 */
package com.zenberel.delivery.ui.profile.deletion

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DeleteAccountFragmentBinding
import com.zenberel.delivery.ui.authorization.verify.VerifyCodeView
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity
import moxy.ktx.moxyPresenter
import app.resources.ids.StringIds
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.router
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.showError
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.showKeyboard
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.LogoutReason

class DeleteAccountFragment : BaseMoxyFragment<DeleteAccountPresenter>(), DeleteAccountView {

    private val binding by viewBinding(DeleteAccountFragmentBinding::inflate)
    /**
     * Keeps the dialog opened by the last showProgress(true) so the next call can dismiss it
     * first; null until progress is first shown.
     */
    private var progressDialog: Dialog? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keyboard request runs on the main thread through the handler, so it can be delayed and
     * cancelled.
     */
    private val showKeyboardRunnable = Runnable { showKeyboard(binding.verifyCodeView) }

    override val presenter: DeleteAccountPresenter by moxyPresenter { presenterProvider.get() }

    override fun showAlert(message: String, positive: AlertButton, negative: AlertButton) {
        showAlertDialog(message = message, positive = positive, negative = negative)
    }

    override fun setDeleteEnabled(enabled: Boolean) {
        binding.deleteButton.isEnabled = enabled
    }

    override fun showError(message: String) {
        showError(this, message, SnackbarPlus.Style.ERROR)
    }

    override fun showProgress(visible: Boolean) {
        // Dismissing first means repeated showProgress(true) calls never stack dialogs, and
        // showProgress(false) only has to dismiss.
        progressDialog?.dismiss()
        if (visible) {
            progressDialog = DProgressDialog.show(requireContext())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Dropping a pending keyboard request stops it from firing after the screen has been
        // paused.
        handler.removeCallbacks(showKeyboardRunnable)
        binding.verifyCodeView.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is opened 500 ms after resume rather than at once.
        handler.postDelayed(showKeyboardRunnable, 500L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(StringIds.deleteAccountTitle)
        binding.deleteButton.setText(StringIds.deleteAccountButton)
        binding.deleteButton.setOnClickListener { presenter.onDeletePressed() }
        // Every code edit reports the code and its validity, and the presenter uses the flag to
        // gate deletion.
        binding.verifyCodeView.listener = (object : VerifyCodeView.VerifyCodeListener {
            override fun onCodeChanged(code: String, valid: Boolean) {
                presenter.onCodeChanged(code, valid)
            }
        })
    }

    override fun showLogout(logoutReason: LogoutReason) {
        // Sets the system slide animations, then opens UnauthorizedActivity with the logout reason
        // and a true flag.
        requireActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        UnauthorizedActivity.start(requireActivity(), logoutReason, true)
    }

    override fun closeScreen() {
        // Reached when the user cancels the failed-code alert and after no other path in the
        // presenter.
        router.exit()
    }
}
