package waiting

/**
 * The page of the waiting flow that the courier is on; the store can be set back to it.
 */
data class WaitingPage(
    val id: String
)
