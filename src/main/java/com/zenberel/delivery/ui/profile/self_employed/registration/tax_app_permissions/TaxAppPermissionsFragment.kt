/*
 * Shows the self-employed registration step in which the courier opens the tax app and then
 * confirms the permissions. The presenter drives what is displayed through the view callbacks. The
 * open-tax-app button is handled here, and the confirm button is forwarded to the presenter. The
 * presenter then switches the confirm progress indicator, the pending-approval view, the long-wait
 * layout and the error dialog.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.resources.ColorRes
import databinding.TaxAppPermissionsFragmentBinding
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.ui.profile.self_employed.TaxAppLauncher
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepFragment
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.utils.setTint
import ru.mibetec.base.utils.viewBinding

class TaxAppPermissionsFragment :
    SelfEmployedRegistrationStepFragment<TaxAppPermissionsPresenter>(),
    TaxAppPermissionsView {
    companion object {
        fun newInstance(): TaxAppPermissionsFragment {
            return TaxAppPermissionsFragment()
        }
    }

    /**
     * The binding is inflated lazily through the viewBinding delegate, and onCreateView returns
     * its root as the fragment's view.
     */
    private val binding by viewBinding(TaxAppPermissionsFragmentBinding::inflate)

    /**
     * Moxy's delegate creates the presenter from presenterProvider and keeps the same instance
     * while the fragment's view is recreated.
     */
    override val presenter: TaxAppPermissionsPresenter by moxyPresenter { presenterProvider.get() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The steps indicator highlights this fragment's own step, which is the constant declared
        // at the bottom of the class.
        binding.stepsView.activeStep = step

        setTint(
            binding.longWaitLayout.longWaitProgress,
            ColorRes.longWaitProgressTint
        )

        binding.openTaxAppButton.setOnClickListener {
            // Opening the tax app is handled entirely here; the presenter is not told, so nothing
            // on screen changes until the courier confirms.
            TaxAppLauncher.launch(requireContext())
        }

        binding.confirmButton.setOnClickListener {
            presenter.onConfirmClicked()
        }
    }

    override fun showNextStepProgress() {
        // isInvisible keeps the button's layout space while it is hidden, so the progress
        // indicator takes its place.
        binding.confirmButton.isInvisible = true
        binding.confirmProgress.isVisible = true
    }

    override fun hideNextStepProgress() {
        binding.confirmProgress.isVisible = false
        // This reverses showNextStepProgress. The presenter calls it from doFinally, so it runs
        // after both success and failure.
        binding.confirmButton.isInvisible = false
    }

    override fun showNextStepButton() {
        // The presenter calls this only while the courier's status is pending permissions
        // approval.
        binding.pendingApprovalView.isVisible = true
    }

    override fun showNextStepError(error: String) {
        showAlertDialog(
            preset = AlertDialogAppearance.Preset.ERROR,
            message = error
        )
    }

    override fun hideNextStepButton() {
        binding.pendingApprovalView.isVisible = false
    }

    override fun showExtendedWaitButton() {
        binding.longWaitLayout.root.isVisible = true
    }

    override fun hideExtendedWaitButton() {
        // Setting View.GONE has the same effect as isVisible = false.
        binding.longWaitLayout.root.visibility = View.GONE
    }

    override val step: SelfEmployedRegistrationStep = SelfEmployedRegistrationStep.TAX_APP_PERMISSIONS
}
