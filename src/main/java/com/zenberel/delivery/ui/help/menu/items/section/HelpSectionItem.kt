package com.zenberel.delivery.ui.help.menu.items.section

import com.zenberel.delivery.ui.help.menu.BaseViewItem

/** The header row of a help section; a tap expands or collapses it. */
data class HelpSectionItem(
    val section: HelpSection,
    val isExpanded: Boolean,
) : BaseViewItem() {
    val title: String
        get() = section.title
}
