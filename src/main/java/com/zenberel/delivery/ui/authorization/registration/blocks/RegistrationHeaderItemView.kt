/*
 * A vertical header row for the registration form that renders a HeaderDecor. Assigning item sets
 * the title text, clears the container's margins for the WITHOUT_MARGIN style, and marks the title
 * as required when the decor asks for it.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ItemHeaderBinding
import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.ui.authorization.registration.markTextViewRequired

class RegistrationHeaderItemView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Backing store for item, so reading item before its first assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _item: HeaderDecor
    private val binding = ItemHeaderBinding.inflate(LayoutInflater.from(context), this)

    var item: HeaderDecor
        get() = _item
        set(value) {
            _item = value
            binding.title.setText(value.title)
            if (value.displayStyle == HeaderDecor.HeaderDecorDisplayStyle.WITHOUT_MARGIN) {
                val params = binding.container.layoutParams as LayoutParams
                params.setMargins(0, 0, 0, 0)
                // The margins were changed in place on the existing params object, so a layout
                // pass must be requested for them to take effect.
                binding.container.requestLayout()
            }
            if (value.isRequired) {
                binding.title.markTextViewRequired()
            }
        }

    init {
        orientation = VERTICAL
    }
}
