/*
 * Answers to a GST compliance acknowledgement, each with its server code.
 */
package ru.mibetec.model.courier.local.models

enum class GstComplianceAcknowledgementStatus(val serverCode: String) {
    ACCEPTED("accepted"),
    REJECTED("rejected")
}
