package ru.mibetec.base.ui.alerts

/**
 * Where an alert is shown: a dialog in the middle of the screen or a sheet at its bottom.
 */
enum class AlertStyle {
    POPUP_DIALOG,
    BOTTOM_SHEET_DIALOG
}
