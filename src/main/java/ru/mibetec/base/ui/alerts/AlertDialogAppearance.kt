package ru.mibetec.base.ui.alerts

import androidx.annotation.DrawableRes

/**
 * The look of an alert: the image shown above its text (none when [iconRes] is 0). The same looks
 * are known under several names.
 */
abstract class AlertDialogAppearance(@DrawableRes val iconRes: Int) {

    object Default : AlertDialogAppearance(0)
    object Plain : AlertDialogAppearance(0)
    object Neutral : AlertDialogAppearance(0)
    object WithTitle : AlertDialogAppearance(0)
    object Confirmation : AlertDialogAppearance(android.R.drawable.ic_dialog_alert)
    object Info : AlertDialogAppearance(android.R.drawable.ic_dialog_info)
    object Success : AlertDialogAppearance(android.R.drawable.checkbox_on_background)
    object Warning : AlertDialogAppearance(android.R.drawable.ic_dialog_alert)
    object WarningAppearance : AlertDialogAppearance(android.R.drawable.ic_dialog_alert)
    object Error : AlertDialogAppearance(android.R.drawable.stat_notify_error)
    object ErrorPreset : AlertDialogAppearance(android.R.drawable.stat_notify_error)

    /** An alert showing the drawable [imageRes]. */
    open class Image(@DrawableRes val imageRes: Int) : AlertDialogAppearance(imageRes)
    class WithDrawable(@DrawableRes imageRes: Int) : Image(imageRes)
    class IconPreset(@DrawableRes imageRes: Int) : Image(imageRes)

    /** The plain alert, with the presets by name. */
    object AlertDialogPreset : AlertDialogAppearance(0) {
        @JvmField val DEFAULT: AlertDialogAppearance = Default
        @JvmField val ERROR: AlertDialogAppearance = Error
    }

    object Preset {
        @JvmField val ERROR: AlertDialogAppearance = Error
    }

    object Style {
        @JvmField val ERROR: AlertDialogAppearance = Error
    }

    object Type {
        @JvmField val ERROR: AlertDialogAppearance = ErrorPreset
        @JvmField val Error: AlertDialogAppearance = ErrorPreset
    }
}

/**
 * The image of an alert, given on its own.
 */
sealed class AlertImage(@DrawableRes iconRes: Int) : AlertDialogAppearance(iconRes) {
    object Error : AlertImage(android.R.drawable.stat_notify_error)
    object Success : AlertImage(android.R.drawable.checkbox_on_background)
    class Resource(@DrawableRes val resId: Int) : AlertImage(resId)
}
