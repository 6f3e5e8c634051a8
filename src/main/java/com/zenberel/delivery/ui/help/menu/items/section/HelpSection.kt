package com.zenberel.delivery.ui.help.menu.items.section

import com.zenberel.delivery.ui.help.menu.items.instruction.HelpInstruction

/** A group of help instructions under one title. */
data class HelpSection(
    val title: String,
    val instructions: List<HelpInstruction>,
)
