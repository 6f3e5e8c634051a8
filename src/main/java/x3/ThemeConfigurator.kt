package x3

import com.borzodelivery.base.ui.compose.theme.Palette

/**
 * Holds the colour palette that the app's themed views use; the application sets it at start.
 */
object ThemeConfigurator {
    var palette: Palette? = null
}
