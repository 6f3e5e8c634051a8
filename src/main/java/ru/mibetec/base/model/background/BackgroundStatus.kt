package ru.mibetec.base.model.background

/** Whether the app is on the screen or in the background. */
enum class BackgroundStatus {
    FOREGROUND,
    BACKGROUND
}
