package orderitems

/**
 * Which parts of a back payment row are highlighted as changed.
 */
interface BackgroundHighlights {
    val isTitleHighlighted: Boolean
    val isDetailsHighlighted: Boolean
}
