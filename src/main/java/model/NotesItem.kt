package model

/**
 * The notes row of an address: an optional link and an optional label, each with its anchor, and
 * whether it is highlighted as changed.
 */
data class NotesItem(
    val activated: Boolean,
    val linkText: String?,
    val linkTag: String?,
    val label: String?,
    val labelTag: String?
)
