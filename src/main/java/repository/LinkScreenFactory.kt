package repository

import com.github.terrakok.cicerone.Screen

/** Turns a link from the courier API into the screen that it opens. */
interface LinkScreenFactory {

    fun createLinkScreen(url: String): Screen
}
