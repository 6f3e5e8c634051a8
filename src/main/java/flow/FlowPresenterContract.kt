package flow

/**
 * The presenter of a screen flow of steps, as its step screens call it.
 */
interface FlowPresenterContract {

    fun onNextStep(stepIndex: Int)

    fun onPreviousStep(stepIndex: Int)

    fun openConfirmation()
}
