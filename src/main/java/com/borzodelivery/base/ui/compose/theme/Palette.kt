package com.borzodelivery.base.ui.compose.theme

/**
 * Colour palettes of the app's theme.
 */
enum class Palette {
    RED;

    companion object {
        /** The palette named [name]. */
        fun a(name: String): Palette = valueOf(name)
    }
}
