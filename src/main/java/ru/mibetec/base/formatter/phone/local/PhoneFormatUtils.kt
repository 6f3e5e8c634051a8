/*
 * Turns loose phone input for one country into its digits with the country code, checks the
 * length, and writes the number in groups. isValid and format each run normalize again on the raw
 * text, so all three accept the same input (spaces, dashes, a national prefix). The country's
 * rules are fixed at construction: the code, an optional trunk prefix, and the group sizes, whose
 * sum is the national length.
 */
package ru.mibetec.base.formatter.phone.local

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.phone.PhoneNumber

/**
 * Phone numbers of [country]: their digits with the country code, their check and their written
 * form ("+7 912 345-67-89", "+91 98765 43210"...).
 */
class PhoneFormatUtils(private val country: Country) {

    /**
     * getValue throws NoSuchElementException for a country that is not in RULES, so no instance
     * can be built for it.
     */
    private val rules: Rules = RULES.getValue(country)

    /**
     * The digits of [phone] with the country code in front: a number given without the code (or
     * with a national prefix, as 8 in Russia) gets it.
     */
    fun normalize(phone: String): String {
        var digits = phone.filter { it.isDigit() }
        if (digits.isEmpty()) return digits
        // The trunk prefix is dropped only when it is exactly one digit beyond the national
        // length: for RU, "8 912 345-67-89" has 11 digits starting with 8, so "9123456789"
        // remains.
        if (digits.length == rules.nationalLength + 1 && rules.trunkPrefix != null &&
                digits.startsWith(rules.trunkPrefix)) {
            digits = digits.substring(1)
        }
        // Digits no longer than the national length and typed without a leading + get the code, so
        // "9123456789" becomes "79123456789"; "+7 912 345 67 89" keeps its 11 digits as typed.
        return if (digits.length <= rules.nationalLength && !phone.trim().startsWith("+")) {
            rules.code + digits
        } else {
            digits
        }
    }

    fun isValid(phone: String?): Boolean {
        phone ?: return false
        val digits = normalize(phone)
        return digits.startsWith(rules.code) && digits.length - rules.code.length == rules.nationalLength
    }

    /**
     * The written form of [phone]; a number of another length is written as +digits. Null for
     * null.
     */
    fun format(phone: String?): String? {
        phone ?: return null
        val digits = normalize(phone)
        if (digits.isEmpty()) return ""
        if (!isValid(phone)) return "+$digits"
        val national = digits.substring(rules.code.length)
        val builder = StringBuilder("+").append(rules.code)
        var index = 0
        // The first two groups are preceded by spaces and the rest by hyphens: RU groups 3,3,2,2
        // give "+7 912 345-67-89", and IN groups 5,5 give "+91 98765 43210".
        rules.groups.forEachIndexed { i, size ->
            builder.append(if (i < 2) ' ' else '-')
            builder.append(national, index, index + size)
            index += size
        }
        return builder.toString()
    }

    fun format(phone: PhoneNumber?): String? = format(phone?.raw)

    fun formatPhone(phone: String?): String? = format(phone)

    fun formatPhone(phone: PhoneNumber?): String? = format(phone)

    private class Rules(val code: String, val trunkPrefix: String?, val groups: List<Int>) {
        val nationalLength = groups.sum()
    }

    companion object {
        private val RULES = mapOf(
                Country.RU to Rules("7", "8", listOf(3, 3, 2, 2)),
                Country.IN to Rules("91", "0", listOf(5, 5)),
                Country.KR to Rules("82", "0", listOf(2, 4, 4)),
                Country.TR to Rules("90", "0", listOf(3, 3, 2, 2)),
                Country.BR to Rules("55", "0", listOf(2, 5, 4)),
                Country.MX to Rules("52", null, listOf(2, 4, 4)),
                Country.ID to Rules("62", "0", listOf(3, 4, 4)),
                Country.PH to Rules("63", "0", listOf(3, 3, 4)),
                Country.MY to Rules("60", "0", listOf(2, 4, 4))
        )
    }
}

/**
 * Tells [listener] of each change of [editText]'s phone number.
 */
fun PhoneFormatUtils.attachPhoneFormatter(editText: EditText, listener: PhoneTextListener): TextWatcher {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString().orEmpty()
            // Runs after every edit on the whole text, and the field itself is not rewritten. A
            // null Editable reports false, "" and "".
            listener.onPhoneChanged(isValid(text), normalize(text), format(text).orEmpty())
        }
    }
    // The watcher is returned so the caller can remove it later with removeTextChangedListener.
    editText.addTextChangedListener(watcher)
    return watcher
}
