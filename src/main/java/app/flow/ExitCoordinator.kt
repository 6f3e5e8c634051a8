package app.flow

/**
 * A flow that can show the screen that leaves it.
 */
interface ExitCoordinator {

    fun showExitScreen()
}
