/*
 * Hosts the second registration flow as a Moxy fragment. It reads its VerificationSpec from the
 * arguments set by newInstance, gets its presenter from the injected provider, and carries out the
 * presenter's view commands. There are two kinds of progress: an inline indicator for the initial
 * load, and a dialog for the registration request. The dialog is kept in progressDialog so it can
 * be replaced and is dismissed when the view goes away. Errors and alerts are shown as dialogs
 * through the base alert helpers.
 */
package com.zenberel.delivery.ui.authorization.registration_v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenberel.delivery.R
import com.zenberel.delivery.databinding.AuthorizationFlowFragmentBinding
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.alerts.showInfoAlert
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.putArgument
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * The second registration form: its steps are shown one after another in the flow's container.
 */
class RegistrationV2FlowFragment : BaseMoxyFlowFragment<RegistrationV2FlowPresenter>(), RegistrationV2View {

    companion object {
        private const val KEY_VERIFICATION_SPEC = "verificationSpec"

        /**
         * The spec is stored in the fragment arguments, where verificationSpec reads it back, so
         * it survives the system recreating the fragment.
         */
        fun newInstance(spec: VerificationSpec): RegistrationV2FlowFragment =
            RegistrationV2FlowFragment().putArgument(KEY_VERIFICATION_SPEC, spec)
    }

    /**
     * Throws if the fragment was not made through newInstance.
     */
    val verificationSpec: VerificationSpec
        get() = requireArguments().getSerializable(KEY_VERIFICATION_SPEC) as VerificationSpec

    override val layoutId: Int = R.id.flow_container

    /**
     * Moxy builds the presenter from presenterProvider and keeps it across configuration changes.
     */
    override val presenter: RegistrationV2FlowPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(AuthorizationFlowFragmentBinding::inflate)

    private var progressDialog: DProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout = binding.root

    override fun showInitialLoadingProgress() {
        binding.progress.setVisible(true)
    }

    override fun hideInitialLoadingProgress() {
        binding.progress.setVisible(false)
    }

    /**
     * Any dialog still showing is dismissed before a new one opens, so repeated calls leave a
     * single dialog on screen and the field always points at it.
     */
    override fun showRegistrationProgress() {
        progressDialog?.dismiss()
        progressDialog = DProgressDialog.show(requireContext())
    }

    override fun hideRegistrationProgress() {
        // Does nothing if progress was never shown.
        progressDialog?.dismiss()
    }

    override fun displayRegistrationError(title: String, description: String) {
        showAlertDialog(title = title, message = description)
    }

    override fun displayRegistrationAlert(alertMessage: AlertMessage) {
        showInfoAlert(alertMessage)
    }

    override fun hideKeyboard() {
        requireView().hideKeyboard()
    }

    /**
     * The dialog is dismissed here so it does not outlive the view, and the reference is dropped
     * so a later showRegistrationProgress starts a fresh dialog.
     */
    override fun onDestroyView() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }
}
