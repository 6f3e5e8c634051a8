/*
 * Horizontal row with an icon and an edit text bound to a RegistrationTextField item. Assigning
 * the item sets the mask, hint, text, input type, tag, allowed digits, required mark and icon.
 * During that assignment updatingItem is raised, so the text watcher does not write the
 * programmatic text back. After that, each user edit is copied into item.text. The first time the
 * edit text gains focus once an item is set, the item's onFirstFocus is called.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenberel.delivery.databinding.RegistrationTextFieldViewBinding
import com.zenberel.delivery.model.registration.form.structure.RegistrationTextField
import com.zenberel.delivery.ui.authorization.registration.markEditTextRequired
import ru.mibetec.base.utils.MaskTextWatcher
import ru.mibetec.base.utils.TextChangedWatcher

class RegistrationTextFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: RegistrationTextFieldViewBinding =
        RegistrationTextFieldViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * True only while the item setter is applying a new item.
     */
    private var updatingItem = false
    private lateinit var _item: RegistrationTextField
    var item: RegistrationTextField
        get() = _item
        set(value) {
            _item = value
            updatingItem = true
            // A mask watcher is attached only when the mask is non-blank.
            if (!value.mask.isNullOrBlank()) {
                binding.editText.addTextChangedListener(MaskTextWatcher(value.mask))
            }
            binding.editText.hint = context.getString(value.hintResId)
            binding.editText.setText(value.text, TextView.BufferType.EDITABLE)
            binding.editText.inputType = value.inputType
            // Reads item after _item is assigned, so the tag is the new item's param name.
            binding.editText.tag = item.param.paramName
            if (!(value.allowedDigits).isNullOrBlank()) {
                binding.editText.keyListener = DigitsKeyListener.getInstance(value.allowedDigits)
            }
            if (value.isRequired) {
                binding.editText.markEditTextRequired()
            }
            binding.icon.setImageResource(value.iconResId)
            updatingItem = false
        }

    init {
        orientation = HORIZONTAL
        setSaveFromParentEnabled(false)

        binding.editText.addTextChangedListener(TextChangedWatcher {
            if (!updatingItem) {
                item.text = it
            }
        })
        binding.editText.onFocusChangeListener = object : View.OnFocusChangeListener {
            // Per-listener flag, so onFirstFocus fires at most once for this view, even if the
            // item is replaced later.
            private var pendingFirstFocus: Boolean = true
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                // Focus gained before any item is set is ignored and does not use up the
                // first-focus call.
                if (pendingFirstFocus && hasFocus && this@RegistrationTextFieldView::_item.isInitialized) {
                    pendingFirstFocus = false
                    _item.onFirstFocus()
                }
            }
        }
    }
}
