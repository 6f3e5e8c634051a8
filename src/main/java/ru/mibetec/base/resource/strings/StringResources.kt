package ru.mibetec.base.resource.strings

import androidx.annotation.StringRes

/**
 * Access to the app's string resources outside of views (presenters, mappers, view models).
 *
 * Two kinds of arguments are filled in: positional ones through the `%s`/`%d` format of the
 * resource, and named ones, given as `"name" to value`, that replace `{name}` in the text.
 */
interface StringResources {

    fun getString(@StringRes resId: Int): String

    /**
     * Positional arguments are passed to the resource's format; when all of them are
     * `"name" to value` pairs, they replace the `{name}` placeholders instead.
     */
    fun getString(@StringRes resId: Int, vararg args: Any?): String =
        if (args.isNotEmpty() && args.all { it is Pair<*, *> && it.first is String }) {
            replaceNamed(getString(resId), args.map { it as Pair<*, *> })
        } else {
            formatPositional(resId, *args)
        }

    fun getString(@StringRes resId: Int, args: Map<String, Any?>): String =
        replaceNamed(getString(resId), args.toList())

    fun formatPositional(@StringRes resId: Int, vararg args: Any?): String

    /**
     * The string resource named [key], or null when the app has none.
     */
    fun getStringByKey(key: String): String?

    fun getStringOr(key: String, @StringRes defaultResId: Int): String =
        getStringByKey(key) ?: getString(defaultResId)

    fun getFormattedString(@StringRes resId: Int, vararg args: Any?): String = getString(resId, *args)

    fun getFormattedString(@StringRes resId: Int, args: Map<String, Any?>): String = getString(resId, args)

    fun format(@StringRes resId: Int, vararg args: Any?): String = getString(resId, *args)

    fun formatString(@StringRes resId: Int, vararg args: Any?): String = getString(resId, *args)

    fun getStringWithArg(@StringRes resId: Int, vararg args: Any?): String = getString(resId, *args)

    fun getStringWithArgs(@StringRes resId: Int, args: Map<String, Any?>): String = getString(resId, args)

    fun getStringWithMap(@StringRes resId: Int, args: Map<String, Any?>): String = getString(resId, args)

    fun string(@StringRes resId: Int, args: Map<String, Any?>): String = getString(resId, args)

    fun formatNamed(@StringRes resId: Int, vararg args: Pair<String, Any?>): String =
        replaceNamed(getString(resId), args.toList())

    fun getStringWithPairs(@StringRes resId: Int, vararg args: Pair<String, Any?>): String =
        formatNamed(resId, *args)

    fun getStringWithNamedArgs(@StringRes resId: Int, vararg args: Pair<String, Any?>): String =
        formatNamed(resId, *args)

    fun formatWithArgs(@StringRes resId: Int, vararg args: Pair<String, Any?>): String =
        formatNamed(resId, *args)

    fun formatTemplate(@StringRes resId: Int, vararg args: Pair<String, Any?>): String =
        formatNamed(resId, *args)

    /**
     * Picks one of three forms by [count] (one: 1, 21, 31...; few: 2-4, 22-24...; many: the rest)
     * and formats it with the count.
     */
    fun getPlural(count: Int, @StringRes one: Int, @StringRes few: Int, @StringRes many: Int): String =
        formatPositional(pluralForm(count, one, few, many), count)

    fun getPluralString(count: Int, @StringRes one: Int, @StringRes few: Int, @StringRes many: Int): String =
        getPlural(count, one, few, many)

    fun getQuantityString(count: Int, @StringRes one: Int, @StringRes few: Int, @StringRes many: Int): String =
        getPlural(count, one, few, many)

    companion object {

        @JvmStatic
        fun pluralForm(count: Int, one: Int, few: Int, many: Int): Int {
            val mod10 = Math.abs(count) % 10
            val mod100 = Math.abs(count) % 100
            return when {
                mod10 == 1 && mod100 != 11 -> one
                mod10 in 2..4 && mod100 !in 12..14 -> few
                else -> many
            }
        }

        @JvmStatic
        fun replaceNamed(template: String, args: List<Pair<*, *>>): String =
            args.fold(template) { text, (name, value) -> text.replace("{$name}", value?.toString() ?: "") }
    }
}
