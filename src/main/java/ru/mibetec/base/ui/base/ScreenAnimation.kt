package ru.mibetec.base.ui.base

/**
 * How a screen comes in: with the default fragment transition or with none.
 */
enum class ScreenAnimation {
    DEFAULT,
    NONE
}
