package model

/**
 * The contact row of an address: the contact text, whether it is highlighted as changed and
 * whether it can be used; tag is the anchor of the row.
 */
data class ContactItem(
    val pointId: String,
    val contactInfo: String?,
    val activated: Boolean,
    val enabled: Boolean,
    val tag: String?
)
