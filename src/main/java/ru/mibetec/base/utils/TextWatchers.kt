package ru.mibetec.base.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * Calls [onChanged] with the new text after each change.
 */
class TextChangedWatcher(private val onChanged: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = onChanged(s?.toString().orEmpty())
}

/**
 * Keeps the text in the form of [mask]: each 0 of the mask takes a digit, any other character of
 * the mask is put in by itself ("000-00" turns 12345 into 123-45). Digits beyond the mask are
 * dropped.
 */
class MaskTextWatcher(private val mask: String) : TextWatcher {

    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val formatted = apply(mask, s.toString())
        if (formatted != s.toString()) {
            editing = true
            s.replace(0, s.length, formatted)
            editing = false
        }
    }

    companion object {
        fun apply(mask: String, text: String): String {
            val digits = text.filter { it.isDigit() }
            val result = StringBuilder()
            var next = 0
            for (m in mask) {
                if (next >= digits.length) break
                if (m == '0') {
                    result.append(digits[next++])
                } else {
                    result.append(m)
                }
            }
            return result.toString()
        }
    }
}
