package com.borzodelivery.base.ui.compose.theme

/**
 * Colour palettes of the app's theme.
 */
enum class Palette {
    RED
}
