/*
 * Appends a red asterisk to a view's hint or text to mark it as required.
 */
package com.zenberel.delivery.ui.authorization.registration

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView

fun EditText.markEditTextRequired() {
    val editTextHintWithAsterisk = SpannableString(this.hint.toString() + " *")
    // The span covers only the last character, the asterisk, so the rest keeps its normal colour.
    // Turning the text into a plain string first drops any spans it already had, and calling this
    // twice adds a second asterisk.
    editTextHintWithAsterisk.setSpan(
        ForegroundColorSpan(Color.RED),
        editTextHintWithAsterisk.length - 1, editTextHintWithAsterisk.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.hint = editTextHintWithAsterisk
}

fun TextView.markTextViewRequired() {
    val editTextHintWithAsterisk = SpannableString(this.text.toString() + " *")
    editTextHintWithAsterisk.setSpan(
        ForegroundColorSpan(Color.RED),
        editTextHintWithAsterisk.length - 1, editTextHintWithAsterisk.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Unlike the EditText version, this changes the visible text, not the hint.
    this.text = editTextHintWithAsterisk
}
