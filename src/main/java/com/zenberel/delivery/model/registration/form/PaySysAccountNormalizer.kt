/*
 * Deletes every hyphen from a value, e.g. "12-34-56" becomes "123456"; null stays null.
 */
package com.zenberel.delivery.model.registration.form

import kotlin.jvm.functions.Function1

object PaySysAccountNormalizer : Function1<String?, String?> {
    override fun invoke(p1: String?): String? {
        return p1?.replace("-", "")
    }
}
