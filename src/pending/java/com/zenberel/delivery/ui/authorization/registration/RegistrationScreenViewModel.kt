package com.zenberel.delivery.ui.authorization.registration

/**
 * The registration screens as the app's graph hands them out.
 */
interface RegistrationScreenViewModel : RegistrationFlowFactory
