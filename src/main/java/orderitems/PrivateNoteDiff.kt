package orderitems

import ru.mibetec.model.order.local.Order

/**
 * Whether either note changed since the previous version of the order.
 */
data class PrivateNoteDiff(
    val isPrivateNoteChanged: Boolean,
    val isMibetecNoteChanged: Boolean
) : NoteHighlight {

    override fun highlight(): Boolean = isPrivateNoteChanged || isMibetecNoteChanged

    companion object {
        /**
         * Without a previous version nothing counts as changed.
         */
        fun create(order: Order, previousOrder: Order?): PrivateNoteDiff {
            if (previousOrder == null) return PrivateNoteDiff(false, false)
            return PrivateNoteDiff(
                order.getPrivateNote() != previousOrder.getPrivateNote(),
                order.getMibetecNote() != previousOrder.getMibetecNote()
            )
        }
    }
}
