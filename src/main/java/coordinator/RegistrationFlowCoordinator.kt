package coordinator

/**
 * The self-employed registration flow, which its steps ask to show the current step again.
 */
interface RegistrationFlowCoordinator {

    fun refreshStep()
}
