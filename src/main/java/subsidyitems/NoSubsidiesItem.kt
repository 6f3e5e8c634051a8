package subsidyitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The closing "no subsidies" row with its checkbox state.
 */
data class NoSubsidiesItem(
    val title: String,
    val isChecked: Boolean
) : AdapterItem()
