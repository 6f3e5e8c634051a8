package coordinator

/**
 * The self-employed registration flow's coordinator, under the name its last step uses.
 */
typealias RegistrationCoordinator = app.flow.RegistrationCoordinator
