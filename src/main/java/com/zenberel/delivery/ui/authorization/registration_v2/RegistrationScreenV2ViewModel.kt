package com.zenberel.delivery.ui.authorization.registration_v2

/**
 * The second registration screen as the app's graph hands it out.
 */
interface RegistrationScreenV2ViewModel
