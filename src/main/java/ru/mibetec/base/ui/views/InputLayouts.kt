package ru.mibetec.base.ui.views

import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/** The app's text input with a floating hint and an error line. */
open class CustomTextInputLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : TextInputLayout(context, attrs)

/**
 * A [CustomTextInputLayout] that holds its own text field, reached through the layout itself.
 */
class PlainTextInputLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : CustomTextInputLayout(context, attrs) {

    private val input: EditText by lazy { editText ?: EditText(context).also { addView(it) } }

    fun setText(text: CharSequence?) = input.setText(text)

    fun getText(): CharSequence? = input.text

    fun setFilters(filters: Array<InputFilter>) {
        input.filters = filters
    }

    fun addTextChangedListener(watcher: TextWatcher) = input.addTextChangedListener(watcher)
}
