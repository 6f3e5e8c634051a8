package com.zenberel.utils

import androidx.annotation.StringRes
import ru.mibetec.base.resource.strings.StringResources

/** [StringResources.getApiErrorMessage] with the strings as an argument. */
fun getApiErrorMessage(strings: StringResources, error: Throwable, @StringRes defaultResId: Int): String =
        strings.getApiErrorMessage(error, defaultResId)
