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
 * Keeps the text in the form of [mask]: each digit of the mask (0 as a rule) takes a digit, each A
 * a letter and each * or ! a letter or digit; any other character of the mask is put in by itself
 * ("000-00" turns 12345 into 123-45). Typed characters that fit no slot, and those beyond the mask, are dropped.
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
            val typed = text.filter { it.isLetterOrDigit() }
            val result = StringBuilder()
            var next = 0
            for (m in mask) {
                if (next >= typed.length) break
                if (m.isDigit() || m == 'A' || m == '*' || m == '!') {
                    while (next < typed.length && !fits(m, typed[next])) next++
                    if (next >= typed.length) break
                    result.append(typed[next++])
                } else {
                    result.append(m)
                    // a character of the mask that was typed as well is taken once
                    if (typed[next] == m) next++
                }
            }
            return result.toString()
        }

        private fun fits(slot: Char, c: Char): Boolean = when {
            slot.isDigit() -> c.isDigit()
            slot == 'A' -> c.isLetter()
            else -> true
        }
    }
}
