package detailitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A notice shown in place of the active points: title, subtitle and text.
 */
data class NoticeItem(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val text: CharSequence?
) : AdapterItem()
