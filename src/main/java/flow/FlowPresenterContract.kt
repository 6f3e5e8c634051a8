package flow

/**
 * The presenter of a screen flow, as its step screens call it. A flow without steps (one that
 * only hosts screens) leaves these as they are.
 */
interface FlowPresenterContract {

    fun onNextStep(stepIndex: Int) {}

    fun onPreviousStep(stepIndex: Int) {}

    fun openConfirmation() {}
}
