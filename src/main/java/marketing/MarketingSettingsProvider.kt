package marketing

import android.content.Context

/** The courier's consent to marketing messages, kept in preferences. */
class MarketingSettingsProvider(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The marketing preferences screen is offered at sign-in. */
    fun isEnabled(): Boolean = true

    fun isChecked(): Boolean = preferences.getBoolean(KEY_CHECKED, false)

    fun setChecked(checked: Boolean) {
        preferences.edit().putBoolean(KEY_CHECKED, checked).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "marketing_settings"
        const val KEY_CHECKED = "checked"
    }
}
