package com.zenberel.delivery.ui.help.menu.items.instruction

import com.zenberel.delivery.ui.help.menu.BaseViewItem

/** The row of a help article; right-to-left rows get a wider start padding. */
data class HelpInstructionItem(
    val instruction: HelpInstruction,
    val isRtl: Boolean,
) : BaseViewItem() {
    val title: String
        get() = instruction.name
}
