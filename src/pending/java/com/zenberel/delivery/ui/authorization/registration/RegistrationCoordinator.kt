package com.zenberel.delivery.ui.authorization.registration

/**
 * What the registration form asks of the flow that hosts it once the courier is registered.
 */
interface RegistrationCoordinator {

    fun onRegistrationCompleted()
}

/**
 * The registration form's coordinator, as its presenter calls it.
 */
typealias Coordinator = RegistrationCoordinator
