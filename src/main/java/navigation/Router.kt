package navigation

import com.github.terrakok.cicerone.Screen

/**
 * The app's router: Cicerone's, with the short names that the presenters call.
 */
open class Router : com.github.terrakok.cicerone.Router() {

    /** Opens [screen] on top of the current one. */
    fun add(screen: Screen) = navigateTo(screen)

    /** Puts [screen] in place of the current one. */
    fun replace(screen: Screen) = replaceScreen(screen)

    /** Opens [screens] one over another on top of the current one. */
    fun navigateToChain(vararg screens: Screen) = newChain(*screens)

    /** Closes the current screen. */
    fun back() = exit()
}
