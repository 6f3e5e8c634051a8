/*
 * Makes an AppCompatEditText the code field. The init block limits input to digits and caps its
 * length, and one TextWatcher reports every change to listener. setCode also goes through that
 * watcher, and the keyboard helpers use the system InputMethodManager.
 */
package com.zenberel.delivery.ui.authorization.verify

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

/**
 * The field for a confirmation code sent by SMS: digits only, at most [CODE_LENGTH] of them. Each
 * edit tells the listener the code so far and whether it is complete.
 */
class VerifyCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface VerifyCodeListener {
        fun onCodeChanged(code: String, complete: Boolean)
    }

    var listener: VerifyCodeListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The filter also applies to setText, so setCode("12345") leaves "1234" in the field.
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                // Only a full-length code is complete: "123" reports false, "1234" reports true,
                // and cleared text reports "" and false.
                listener?.onCodeChanged(code, code.length == CODE_LENGTH)
            }
        })
    }

    fun setCode(code: String) {
        setText(code)
        // Moves the cursor past the last digit; a null text gives position 0.
        setSelection(text?.length ?: 0)
    }

    fun showKeyboard() {
        requestFocus()
        inputMethodManager().showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        inputMethodManager().hideSoftInputFromWindow(windowToken, 0)
    }

    private fun inputMethodManager() =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    companion object {
        const val CODE_LENGTH = 4
    }
}
