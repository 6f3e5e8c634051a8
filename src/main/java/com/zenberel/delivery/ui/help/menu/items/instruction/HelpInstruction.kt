package com.zenberel.delivery.ui.help.menu.items.instruction

/** A help article: its name and the address of its page. */
data class HelpInstruction(
    val name: String,
    val url: String,
)
