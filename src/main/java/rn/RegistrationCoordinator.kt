package rn

/**
 * The self-employed registration flow's coordinator, under the name its subsidies step uses.
 */
typealias RegistrationCoordinator = app.flow.RegistrationCoordinator
