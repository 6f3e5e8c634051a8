package ru.mibetec.model.analytics.screens

/**
 * Screens of the help pages.
 */
object ScreenFactory {
    @JvmField
    val HELP_MENU: Screen = object : Screen("help", "help_menu") {}
}
