package com.zenberel.delivery.ui.help.menu.items.extra

import androidx.annotation.DrawableRes
import com.zenberel.delivery.ui.help.menu.BaseViewItem

/** The row of a help menu action, with its title and an optional start icon. */
data class HelpExtraItem(
    val extra: HelpExtra,
    val title: String,
    @DrawableRes val drawable: Int?,
) : BaseViewItem()
