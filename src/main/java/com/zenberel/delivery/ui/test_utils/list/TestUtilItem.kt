package com.zenberel.delivery.ui.test_utils.list

import androidx.annotation.DrawableRes
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A row of the testing tools: its title is read each time the row is bound, so a title that shows
 * a setting follows it; a tap runs the action.
 */
class TestUtilItem(
    val title: () -> String,
    @DrawableRes val icon: Int,
    val action: () -> Unit,
) : AdapterItem()
