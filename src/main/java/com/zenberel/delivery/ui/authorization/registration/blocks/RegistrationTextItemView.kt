/*
 * A vertical row that shows a RegistrationTextItem by resolving its textRes string resource into
 * the included linkText view whenever item is assigned.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.LinkableTextIncludeBinding
import items.RegistrationTextItem

class RegistrationTextItemView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Backing store for item, so reading item before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _item: RegistrationTextItem
    private val binding = LinkableTextIncludeBinding.inflate(LayoutInflater.from(context), this)

    var item: RegistrationTextItem
        get() = _item
        set(value) {
            _item = value
            binding.linkText.text = context.getString(value.textRes)
        }

    init {
        orientation = VERTICAL
    }
}
