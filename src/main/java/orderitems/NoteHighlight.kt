package orderitems

/**
 * Tells whether a note is shown highlighted as changed.
 */
interface NoteHighlight {
    fun highlight(): Boolean
}
