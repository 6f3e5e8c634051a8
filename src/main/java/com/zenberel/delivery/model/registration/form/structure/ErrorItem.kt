package com.zenberel.delivery.model.registration.form.structure

/**
 * Shows the error of its step in the step-by-step form.
 */
class ErrorItem : RegistrationFormItem()
