/*
 * Opens the private SharedPreferences file named after the package plus "_preferences", the
 * default-preferences name.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default shared preferences.
 */
object PreferencesStore {

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
