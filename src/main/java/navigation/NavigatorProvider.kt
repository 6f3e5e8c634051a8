package navigation

import android.content.Context
import navigators.Navigator

/**
 * The navigator apps the courier can open a route in, and the one the courier chose to open
 * routes in by default (kept in preferences).
 */
class NavigatorProvider(context: Context, private val navigators: List<Navigator>) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getNavigators(): List<Navigator> = navigators

    fun getSelectedNavigator(): Navigator? {
        val id = preferences.getString(KEY_SELECTED, null) ?: return null
        return navigators.find { it.id == id }
    }

    fun setSelectedNavigator(navigator: Navigator?) {
        preferences.edit().putString(KEY_SELECTED, navigator?.id).apply()
    }

    fun getDefaultNavigator(): Navigator? = getSelectedNavigator()

    fun setDefaultNavigator(navigator: Navigator?) = setSelectedNavigator(navigator)

    /** The choice of navigator is offered even when a default one is set. */
    fun setAlwaysShowProposal(alwaysShow: Boolean) {
        preferences.edit().putBoolean(KEY_ALWAYS_SHOW_PROPOSAL, alwaysShow).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "navigators"
        const val KEY_SELECTED = "selected_navigator"
        const val KEY_ALWAYS_SHOW_PROPOSAL = "always_show_proposal"
    }
}
