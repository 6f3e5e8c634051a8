package com.zenberel.delivery.ui.authorization.registration_v2.steps

/** The presenter of a registration step: it hears whether the step's photo is there yet. */
interface RegistrationV2StepPresenter {

    fun onPhotoFilled()

    fun onPhotoEmpty()
}
