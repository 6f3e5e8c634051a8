package bq

import android.content.Context

/**
 * Switches of the test utilities screen, kept in their own preferences file so that they survive
 * the process restart that applies them.
 */
class TestUtilsProvider(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The Google Play Services locator is treated as malfunctioning. */
    fun setGoogleLocatorDisabled(disabled: Boolean) {
        preferences.edit().putBoolean(KEY_GOOGLE_LOCATOR_DISABLED, disabled).apply()
    }

    /** The default locator is treated as malfunctioning. */
    fun setDefaultLocatorDisabled(disabled: Boolean) {
        preferences.edit().putBoolean(KEY_DEFAULT_LOCATOR_DISABLED, disabled).apply()
    }

    fun isPlayServicesTestModeEnabled(): Boolean = preferences.getBoolean(KEY_GOOGLE_LOCATOR_DISABLED, false)

    fun isDefaultLocatorTestModeEnabled(): Boolean = preferences.getBoolean(KEY_DEFAULT_LOCATOR_DISABLED, false)

    private companion object {
        const val PREFERENCES_NAME = "test_utils"
        const val KEY_GOOGLE_LOCATOR_DISABLED = "google_locator_disabled"
        const val KEY_DEFAULT_LOCATOR_DISABLED = "default_locator_disabled"
    }
}
