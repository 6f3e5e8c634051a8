/*
 * Hosts the registration form as a pager of step fragments that the user cannot swipe, and acts as
 * the view for RegistrationFormPresenter. The fragment reads its VerificationSpec from its
 * arguments. It injects dependencies before super.onCreate and reports analytics for the form
 * opening only on first creation. The presenter moves between steps by calling
 * displayRegistrationStep, and uses the other view methods for error alerts, validation messages,
 * the progress dialog and hiding the keyboard. Back presses go to the presenter and are always
 * consumed.
 */
package com.zenberel.delivery.ui.authorization.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenberel.delivery.R
import app.ui.binding.RegistrationFormFragmentBinding
import com.zenberel.delivery.model.AuthorizationProvider
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep
import injection.DiInjector
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.alerts.showInfoAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.arg
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.FormFieldsEvent
import ru.mibetec.model.analytics.events.RegistrationFormOpenedEvent2
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.shared.registration.VerificationSpec

class RegistrationFormFragment : BaseMoxyFragment<RegistrationFormPresenter>(), RegistrationFormView {

    companion object {
        /**
         * The key here must match the one the verificationSpec getter reads back with
         * getSerializable and a cast.
         */
        fun newInstance(spec: VerificationSpec) : RegistrationFormFragment {
            return RegistrationFormFragment().arg("verificationSpec", spec)
        }
    }

    /**
     * Set by DiInjector.injectFragment in onCreate. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var authorizationProvider: AuthorizationProvider

    /**
     * Obtained from presenterProvider through Moxy's delegate. Moxy keeps the instance across
     * configuration changes, so this block does not run on every recreation.
     */
    override val presenter: RegistrationFormPresenter by moxyPresenter {
        presenterProvider.get()
    }

    override val screen: Screen
        get() = AnalyticsScreens.RegistrationFormScreen

    private var progressDialog: DProgressDialog? = null

    private val binding by viewBinding(RegistrationFormFragmentBinding::inflate)

    /**
     * Read from the arguments on every access. It throws if the arguments are missing or hold
     * another type. It is public because RegistrationFormPresentationModule.createPresenter reads
     * it.
     */
    val verificationSpec: VerificationSpec
        get() = requireArguments().getSerializable("verificationSpec") as VerificationSpec

    override fun onCreate(savedInstanceState: Bundle?) {
        DiInjector.injectFragment(this)
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on the first creation, so a recreated fragment does not
        // report the opening events again.
        if (savedInstanceState == null) {
            Analytics.report(RegistrationFormOpenedEvent2(verificationSpec, authorizationProvider.isAuthenticated))
            // Reports step index 0 with a single field name, "code".
            Analytics.report(FormFieldsEvent(0, listOf("code")))
        }
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        // Returning true marks the press as consumed, which leaves all back handling to the
        // presenter.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setTitle(R.string.o_new_reg_step_customize_title)
        // Swiping is off, so the page changes only through displayRegistrationStep.
        binding.pager.isUserInputEnabled = false
        // ViewPager2 keeps up to five pages on each side of the current one, so step fragments
        // within that distance keep their views.
        binding.pager.offscreenPageLimit = 5
        // The adapter is built from presenter.form.steps, so the number of pages is fixed by that
        // list when the view is created.
        binding.pager.adapter = StepsAdapter(presenter.form.steps)
    }

    override fun displayRegistrationStep(step: RegistrationFormStep, isValid: Boolean) {
        // step.index is used as the pager position. isValid is passed as the smoothScroll flag, so
        // the switch is animated only when it is true.
        binding.pager.setCurrentItem(step.index, isValid)
    }

    override fun showAlert(message: AlertMessage) {
        showInfoAlert(message)
    }

    override fun showError(message: String) {
        showAlertDialog(title = getString(R.string.o_reg_registration_error_title), message = message)
    }

    override fun showValidationError(error: RegistrationField.ValidationError) {
        // The when expression has no else branch, so adding a new ValidationError value does not
        // compile until it is given a message here.
        val messageRes = when (error) {
            RegistrationField.ValidationError.REQUIRED_FIELD_EMPTY -> R.string.o_new_reg_step_val_required_field_empty
            RegistrationField.ValidationError.INVALID_EMAIL -> R.string.o_new_reg_step_val_email
            RegistrationField.ValidationError.INVALID_PHONE_NUMBER -> R.string.o_new_reg_step_val_phone_number
            RegistrationField.ValidationError.TOO_YOUNG -> R.string.o_new_reg_step_val_persoz_too_young
            RegistrationField.ValidationError.PROMO_CODE_VALIDATION_NOT_FINISHED -> R.string.o_new_reg_step_val_promo_code_validation_not_finished
            RegistrationField.ValidationError.INVALID_PROMO_CODE -> R.string.o_new_reg_step_val_promo_code_invalid
            RegistrationField.ValidationError.MUST_BE_LEGAL_ENTITY -> R.string.o_new_reg_step_val_must_be_legal
            RegistrationField.ValidationError.CURP_NUMBER_TOO_SHORT -> R.string.o_new_reg_step_val_curp_number_too_short
            RegistrationField.ValidationError.INVALID_BANK_ID -> R.string.o_new_reg_step_val_bank_id
            RegistrationField.ValidationError.INVALID_ACCOUNT_NUMBER -> R.string.o_new_reg_step_val_account_number
            RegistrationField.ValidationError.INVALID_DRIVER_LICENSE_NUMBER -> R.string.o_new_reg_step_val_driver_license
        }
        showMessageRes(messageRes)
    }

    private fun showMessageRes(messageRes: Int) {
        showAlertDialog(message = getString(messageRes))
    }

    override fun displayRegistrationProgress() {
        // The reference is kept so that hideRegistrationProgress can dismiss this dialog.
        progressDialog = DProgressDialog.show(
            requireContext(),
            R.string.o_reg_registration_progress,
            R.string.o_reg_registration_progress_message
        )
    }

    override fun hideRegistrationProgress() {
        // Does nothing if the progress dialog was never shown.
        progressDialog?.dismiss()
    }

    override fun hideKeyboard() {
        // requireView throws if this is called while the fragment has no view.
        requireView().hideKeyboard()
    }

    /**
     * Declared inner so it can pass the enclosing fragment to FragmentStateAdapter, which ties the
     * step fragments to this fragment's child FragmentManager and lifecycle.
     */
    private inner class StepsAdapter(private val steps: List<RegistrationFormStep>) : FragmentStateAdapter(this@RegistrationFormFragment) {

        override fun getItemCount() = steps.count()

        override fun createFragment(position: Int): RegistrationStepFragment {
            // Each position gets a new RegistrationStepFragment built from its step.
            // FragmentStateAdapter restores the saved state of recreated pages.
            return RegistrationStepFragment.newInstance(steps[position])
        }
    }
}
