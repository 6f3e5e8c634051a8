package ru.mibetec.model.shared.registration

import java.io.Serializable

/**
 * How the phone is to be verified: the code's transport, the server's segment for it, and whether
 * the courier is warned about the transport first.
 */
data class VerificationSpec(
    val transport: ConfirmationTransport,
    val segment: Int?,
    val shouldShowExplanationWarning: Boolean
) : Serializable
