/*
 * A text requisite, keyed either by a plain key or by a registration parameter's name. The
 * constructors that take a mask let the Java requisite tables pass Kotlin's default-argument
 * bitmask.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.text.InputType
import com.zenberel.delivery.model.registration.RegistrationParam

/**
 * A text value. [inputType] is an [InputType] combination, [mask] the input mask (or example) and
 * [digits] the characters the field accepts, both optional.
 */
class TextRequisite(
    key: String,
    val hint: Int,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    val mask: String? = null,
    val digits: String? = null
) : Requisite(key, hint, Type.TEXT) {

    /**
     * Uses the parameter's name as the key, so equality and hashing follow that name.
     */
    constructor(param: RegistrationParam, hint: Int, inputType: Int, mask: String?, digits: String?) :
        this(param.paramName, hint, inputType, mask, digits)

    /**
     * Bits 2, 3 and 4 of defaults stand for inputType, mask and digits. For example, defaults = 12
     * (4 + 8, bits 2 and 3) gives TYPE_CLASS_TEXT and a null mask but keeps the given digits.
     */
    constructor(key: String, hint: Int, inputType: Int, mask: String?, digits: String?, defaults: Int, marker: Any?) :
        this(
            key,
            hint,
            if (isDefault(defaults, 2)) InputType.TYPE_CLASS_TEXT else inputType,
            if (isDefault(defaults, 3)) null else mask,
            if (isDefault(defaults, 4)) null else digits
        )

    /**
     * Turns the parameter into its name, then applies the same mask rules.
     */
    constructor(param: RegistrationParam, hint: Int, inputType: Int, mask: String?, digits: String?, defaults: Int, marker: Any?) :
        this(param.paramName, hint, inputType, mask, digits, defaults, marker)
}
