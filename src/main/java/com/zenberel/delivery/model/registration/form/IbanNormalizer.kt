/*
 * Removes every space from a value, e.g. "AB12 3456" becomes "AB123456"; null stays null.
 */
package com.zenberel.delivery.model.registration.form

import kotlin.jvm.functions.Function1

object IbanNormalizer : Function1<String?, String?> {
    override fun invoke(p1: String?): String? {
        return p1?.replace(" ", "")
    }
}
