package ru.mibetec.base.utils

import android.content.Context
import androidx.annotation.StringRes
import ru.mibetec.base.resource.strings.StringResources

/**
 * A text given either as it is ([Raw]) or as a string resource ([Res]), read when shown.
 */
sealed class StringValue {

    abstract fun create(strings: StringResources): String

    abstract fun create(context: Context): String

    data class Raw(val value: String) : StringValue() {
        override fun create(strings: StringResources): String = value
        override fun create(context: Context): String = value
    }

    data class Res(@StringRes val resId: Int) : StringValue() {
        override fun create(strings: StringResources): String = strings.getString(resId)
        override fun create(context: Context): String = context.getString(resId)
    }
}
