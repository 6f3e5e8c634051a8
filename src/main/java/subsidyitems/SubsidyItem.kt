package subsidyitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A government subsidy row with its checkbox state.
 */
data class SubsidyItem(
    val id: Long,
    val title: String,
    val isChecked: Boolean
) : AdapterItem()
