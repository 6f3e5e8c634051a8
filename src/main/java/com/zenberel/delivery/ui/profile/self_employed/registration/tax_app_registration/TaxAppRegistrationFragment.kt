/*
 * Shows the tax-app registration step of the self-employed registration flow and forwards its two
 * button clicks. TaxAppRegistrationPresenter decides what is visible and calls the
 * TaxAppRegistrationView methods below. Those methods only switch views: the content block or the
 * long-wait block, and the confirm button or its progress spinner. The presenter comes from
 * presenterProvider through moxyPresenter. Errors arrive as ready-made text and are shown in an
 * error-styled alert.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binding.TaxAppRegistrationFragmentBinding
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.ui.profile.self_employed.TaxAppLauncher
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepFragment
import moxy.ktx.moxyPresenter
import app.resources.ColorRes
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.utils.ProgressBarUtils
import ru.mibetec.base.utils.viewBinding

class TaxAppRegistrationFragment :
    SelfEmployedRegistrationStepFragment<TaxAppRegistrationPresenter>(), TaxAppRegistrationView {
    companion object {
        fun create(): TaxAppRegistrationFragment {
            return TaxAppRegistrationFragment()
        }
    }

    private val binding by viewBinding(TaxAppRegistrationFragmentBinding::inflate)

    override val presenter: TaxAppRegistrationPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Also given to the step progress indicator in onViewCreated, so the indicator marks this step
     * as active.
     */
    override val step = SelfEmployedRegistrationStep.TAX_APP_REGISTRATION

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progress.activeStep = step
        ProgressBarUtils.tint(binding.longWait.longWaitProgress, ColorRes.progressTint)
        // The info button only hands the context to TaxAppLauncher; requireContext throws if the
        // fragment is not attached when the click arrives.
        binding.infoButton.setOnClickListener(::onInfoClick)
        binding.confirmButton.setOnClickListener(::onConfirmClick)
    }

    private fun onInfoClick(view: View) {
        TaxAppLauncher.launch(requireContext())
    }

    private fun onConfirmClick(view: View) {
        // Uses the non-silent confirmation, so a failed advance shows an error dialog, unlike the
        // automatic confirmation made on first attach.
        presenter.confirmManually()
    }

    override fun showContent() {
        binding.contentContainer.visibility = View.VISIBLE
    }

    override fun hideContent() {
        binding.contentContainer.visibility = View.GONE
    }

    override fun showLongWait() {
        binding.longWait.root.visibility = View.VISIBLE
    }

    override fun hideLongWait() {
        binding.longWait.root.visibility = View.GONE
    }

    override fun showRegisterButton() {
        binding.confirmProgress.visibility = View.GONE
        binding.confirmButton.visibility = View.VISIBLE
    }

    override fun hideRegisterButton() {
        binding.confirmProgress.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the button's space in the layout while the spinner is
        // shown; showRegisterButton swaps both views back.
        binding.confirmButton.visibility = View.INVISIBLE
    }

    override fun showError(message: String) {
        showAlertDialog(
            appearance = AlertDialogAppearance.Preset.ERROR,
            message = message,
        )
    }
}
