package flow

/**
 * Marks the presenter of a screen flow.
 */
interface FlowPresenterContract
