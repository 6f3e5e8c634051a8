package com.zenberel.delivery.navigation

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import com.zenberel.delivery.ui.authorization.AuthorizationScreen
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragment
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationScreenV2ViewModel
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2Interactor
import com.zenberel.delivery.ui.authorization.registration_v2.steps.photo.RegistrationV2PhotoStepFragment
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowFragmentFactory
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * The screens that the second registration form opens: the authorization flow it starts over from, the
 * flow that verifies its phone again and its steps. A step whose first block is a photo field gets
 * the photo step screen; the region, error, file and composite steps get the step page that shows
 * their blocks; the confirmation is the page of the form's last step.
 */
class RegistrationScreenV2ViewModelImpl(
    private val forms: RegistrationFormProvider2,
) : RegistrationScreenV2ViewModel, RegistrationV2Interactor {

    override fun loadRegistrationForm(): Screen = AuthorizationScreen(false)

    override fun submitRegistration(
        version: RegistrationForm.Version,
        phoneNumber: String,
        verificationSpec: VerificationSpec,
        onNoConnectionRetry: Function0<*>
    ): Screen = RetryVerifyPhoneFlowFragmentFactory(version, phoneNumber, verificationSpec) { onNoConnectionRetry.invoke() }

    override fun getStepTitle(step: Int): Screen = stepPage(step)

    override fun getStepHint(step: Int): Screen = stepPage(step)

    override fun getStepError(step: Int): Screen = stepPage(step)

    override fun getStepIcon(step: Int): Screen =
        if (forms.getForm(RegistrationForm.Version.V2)?.getStep(step)?.blocks?.first() is RegistrationImageField) {
            FragmentScreen { RegistrationV2PhotoStepFragment.newInstance(step) }
        } else {
            stepPage(step)
        }

    /**
     * Skipping the photo tutorials ends the flow's steps: the form's last step confirms the
     * registration, opened over the flow (which stays under it and sends the form).
     */
    override fun getConfirmation(): Screen {
        val last = forms.getForm(RegistrationForm.Version.V2)!!.steps.last().index
        return FragmentScreen(clearContainer = false) { RegistrationStepFragment.newInstance(last, RegistrationForm.Version.V2) }
    }

    private fun stepPage(step: Int): Screen =
        FragmentScreen { RegistrationStepFragment.newInstance(step, RegistrationForm.Version.V2) }
}
