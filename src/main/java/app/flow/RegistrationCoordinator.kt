package app.flow

/**
 * A self-employed flow as its screens see it: a step asks it to go on to the next screen, or to
 * leave.
 */
interface RegistrationCoordinator {

    fun proceed()

    fun finish()
}
