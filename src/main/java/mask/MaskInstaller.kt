package mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Formats what is typed into an EditText by a mask such as "[000]-[00]": a 0 in brackets takes a
 * required digit, a 9 an optional digit, and characters outside brackets are put in between as
 * the digits reach them. The listener gets whether every required digit is there, the digits
 * alone, and the formatted text.
 */
object MaskInstaller {

    @JvmStatic
    fun applyMask(
        editText: EditText,
        format: String,
        listener: (Boolean, String, String) -> Unit
    ) {
        editText.addTextChangedListener(MaskWatcher(editText, Mask(format), listener))
    }

    internal class Mask(format: String) {
        /** Each slot: a digit slot (required or optional) or a literal character. */
        private val slots = mutableListOf<Slot>()

        init {
            var inBrackets = false
            for (c in format) {
                when {
                    c == '[' -> inBrackets = true
                    c == ']' -> inBrackets = false
                    inBrackets && c == '0' -> slots += Slot.Digit(required = true)
                    inBrackets && c == '9' -> slots += Slot.Digit(required = false)
                    else -> slots += Slot.Literal(c)
                }
            }
        }

        private val capacity = slots.count { it is Slot.Digit }

        fun apply(text: CharSequence): Result {
            val digits = text.filter { it.isDigit() }.take(capacity).toString()
            val out = StringBuilder()
            var next = 0
            var filled = true
            for (slot in slots) {
                when (slot) {
                    is Slot.Digit -> if (next < digits.length) {
                        out.append(digits[next++])
                    } else {
                        if (slot.required) filled = false
                    }
                    is Slot.Literal -> if (next < digits.length) out.append(slot.char)
                }
                if (next >= digits.length && !filled) break
            }
            return Result(filled, digits, out.toString())
        }

        private sealed class Slot {
            class Digit(val required: Boolean) : Slot()
            class Literal(val char: Char) : Slot()
        }
    }

    internal class Result(val filled: Boolean, val extracted: String, val formatted: String)

    private class MaskWatcher(
        private val editText: EditText,
        private val mask: Mask,
        private val listener: (Boolean, String, String) -> Unit
    ) : TextWatcher {
        private var editing = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable) {
            if (editing) return
            val result = mask.apply(s)
            if (s.toString() != result.formatted) {
                editing = true
                s.replace(0, s.length, result.formatted)
                editText.setSelection(s.length)
                editing = false
            }
            listener(result.filled, result.extracted, result.formatted)
        }
    }
}

/**
 * Installs a mask on the field; see [MaskInstaller].
 */
fun installMask(editText: EditText, format: String, listener: (Boolean, String, String) -> Unit) =
    MaskInstaller.applyMask(editText, format, listener)
