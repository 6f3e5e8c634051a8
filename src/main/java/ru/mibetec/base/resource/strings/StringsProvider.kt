package ru.mibetec.base.resource.strings

import android.content.Context
import androidx.annotation.StringRes

/**
 * [StringResources] read from the resources of [context] (the application context, so the app's
 * current locale applies).
 */
class StringsProvider(private val context: Context) : StringResources {

    override fun getString(@StringRes resId: Int): String = context.getString(resId)

    override fun formatPositional(@StringRes resId: Int, vararg args: Any?): String =
        if (args.isEmpty()) context.getString(resId) else context.getString(resId, *args)

    override fun getStringByKey(key: String): String? {
        val resId = context.resources.getIdentifier(key, "string", context.packageName)
        return if (resId == 0) null else context.getString(resId)
    }
}
