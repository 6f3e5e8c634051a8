package com.zenberel.delivery.navigation

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.number.NumberFragmentFactory
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationScreenV2ViewModel
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2Interactor
import com.zenberel.delivery.ui.authorization.registration_v2.steps.photo.RegistrationV2PhotoStepFragment
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowFragmentFactory
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * The screens that the second registration form opens: the phone entry it starts over from, the
 * flow that verifies its phone again and its steps. Of the steps only the photo step is part of
 * the program; the region, error and composite steps and the confirmation fail when asked for.
 */
class RegistrationScreenV2ViewModelImpl : RegistrationScreenV2ViewModel, RegistrationV2Interactor {

    override fun loadRegistrationForm(): Screen = NumberFragmentFactory(RegistrationForm.Version.V2, false)

    override fun submitRegistration(
        version: RegistrationForm.Version,
        phoneNumber: String,
        verificationSpec: VerificationSpec,
        onNoConnectionRetry: Function0<*>
    ): Screen = RetryVerifyPhoneFlowFragmentFactory(version, phoneNumber, verificationSpec) { onNoConnectionRetry.invoke() }

    override fun getStepTitle(step: Int): Screen = missing("region step")

    override fun getStepHint(step: Int): Screen = FragmentScreen { RegistrationV2PhotoStepFragment.newInstance(step) }

    override fun getStepError(step: Int): Screen = missing("error step")

    override fun getStepIcon(step: Int): Screen = missing("composite step")

    override fun getConfirmation(): Screen = missing("confirmation")

    private fun missing(name: String): Nothing = throw UnsupportedOperationException("No $name screen")
}
