package com.zenberel.delivery.ui.profile.confirmemail

/** The flow that shows email confirmation: it takes the courier back when confirmation ends. */
interface ConfirmEmailListener {

    fun navigateBack()
}
