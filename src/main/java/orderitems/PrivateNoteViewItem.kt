package orderitems

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Order

/**
 * The courier's private note and the service's note on an order, with what changed in them.
 * The note row reads them as its plain comment and its HTML comment.
 */
data class PrivateNoteViewItem(
    val type: Order.Type?,
    val privateNote: String?,
    val mibetecNote: String?,
    val privateNoteDiff: PrivateNoteDiff
) : AdapterItem() {

    val comment: String?
        get() = privateNote

    val commentHtml: String?
        get() = mibetecNote

    val noteHighlight: NoteHighlight
        get() = privateNoteDiff
}
