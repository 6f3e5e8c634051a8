package pointitems

import android.text.SpannedString
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The note of a point, and the invisible-mile instructions with their own anchor when the point
 * has them.
 */
data class PointNoteItem(
    val text: CharSequence,
    val withSeparator: Boolean,
    val anchor: String,
    val invisibleMileInstructions: SpannedString?,
    val invisibleMileAnchor: String
) : AdapterItem()
