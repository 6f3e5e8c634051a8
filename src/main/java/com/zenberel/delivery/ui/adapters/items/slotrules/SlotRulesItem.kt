package com.zenberel.delivery.ui.adapters.items.slotrules

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The rules of a time slot, with the note shown above them.
 */
data class SlotRulesItem(
    val note: String,
    val rules: String?
) : AdapterItem()
