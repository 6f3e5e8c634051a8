package com.zenberel.delivery.model.registration.form.structure

import android.text.InputType
import com.zenberel.delivery.model.registration.RegistrationKey
import com.zenberel.delivery.model.registration.RequestBuilder

/**
 * A text input under [param]. [transform] normalises what is typed before it is sent, and
 * [validate] gets the raw and the transformed text and returns an error or null.
 */
open class RegistrationTextField(
    val param: RegistrationKey,
    required: Boolean,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    val hint: Int = 0,
    val mask: String? = null,
    val digits: String? = null,
    private val transform: (String) -> String = { it },
    private val validate: (String, String) -> ValidationError? = { _, _ -> null }
) : RegistrationField(required, param) {

    /**
     * The text as typed.
     */
    var text: String = ""

    val hintResId: Int get() = hint

    /** The only characters that may be typed; null or blank allows any. */
    val allowedDigits: String? get() = digits

    /** The icon beside the input; none by default. */
    open val iconResId: Int get() = 0

    /** Called by the view on the first focus of its input; nothing by default. */
    open fun onFirstFocus() {}

    override fun validate(): ValidationError? {
        if (text.isBlank()) return if (required) ValidationError.REQUIRED_FIELD_EMPTY else null
        return validate(text, transform(text))
    }

    override fun writeToRequest(requestBuilder: RequestBuilder) {
        requestBuilder.put(param, text.takeIf { it.isNotBlank() }?.let(transform))
    }

    override fun readFromRequest(requestBuilder: RequestBuilder) {
        text = requestBuilder[param] as? String ?: ""
    }
}
