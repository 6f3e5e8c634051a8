package rejection

/**
 * The outcome of rejecting an order popup: whether the rejection got the courier banned.
 */
data class RejectResult(
    val isBanned: Boolean
)
