/*
 * Makes its own EditText and adds it to the layout. text and inputEnabled read and write that
 * field. setMask keeps at most one MaskTextWatcher on it, replacing any earlier one.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import ru.mibetec.base.utils.MaskTextWatcher
import ru.mibetec.base.utils.TextChangedWatcher

/**
 * A text input with a hint, an error line and an optional input mask.
 */
class TextField @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : TextInputLayout(context, attrs) {

    private val input = EditText(context)

    init {
        addView(input)
    }

    var text: CharSequence?
        get() = input.text
        set(value) {
            // Skips setText when the content is the same, so a listener that writes back the same
            // text does not fire the watchers again.
            if (input.text?.toString() != value?.toString()) input.setText(value)
        }

    var inputEnabled: Boolean
        get() = input.isEnabled
        set(value) {
            input.isEnabled = value
        }

    fun addTextChangeListener(listener: (CharSequence) -> Unit) {
        input.addTextChangedListener(TextChangedWatcher { listener(it) })
    }

    /** Input takes the form of [mask], see [MaskTextWatcher]. */
    fun setMask(mask: String) {
        // Removes the previous mask watcher, so a second call swaps the mask instead of stacking
        // two.
        maskWatcher?.let { input.removeTextChangedListener(it) }
        val watcher = MaskTextWatcher(mask)
        maskWatcher = watcher
        input.addTextChangedListener(watcher)
    }

    private var maskWatcher: MaskTextWatcher? = null
}
