package app.flow

/**
 * What the steps of the self-employed registration flow ask of the flow that hosts them: to go
 * on from the current step, or to end the flow.
 */
interface RegistrationCoordinator {

    fun proceed()

    fun finish()
}
