package ru.mibetec.base.ui.alerts

import android.content.DialogInterface
import androidx.annotation.ColorRes

/**
 * A button of an alert: its caption, its look and what a click does. The dialog is closed after
 * the click in every case.
 *
 * The caption, the look and the action are taken from whichever of their parameters is given.
 */
class AlertButton @JvmOverloads constructor(
        title: CharSequence? = null,
        style: AlertButtonStyle? = null,
        onClick: (() -> Unit)? = null,
        text: CharSequence? = null,
        label: CharSequence? = null,
        caption: CharSequence? = null,
        type: AlertButtonStyle? = null,
        buttonStyle: AlertButtonStyle? = null,
        onAction: (() -> Unit)? = null,
        handler: (() -> Unit)? = null,
        onMessageClicked: (() -> Unit)? = null,
        listener: (() -> Unit)? = null,
        action: (() -> Unit)? = null
) {

    val title: CharSequence? = title ?: text ?: label ?: caption

    val style: AlertButtonStyle = style ?: type ?: buttonStyle ?: AlertButtonStyle.Default

    val onClick: (() -> Unit)? = onClick ?: onAction ?: handler ?: onMessageClicked ?: listener ?: action

    /** Caption given as a resource, by [AlertDialogBuilder]. */
    internal var titleRes: Int = 0

    /** Click listener given in the platform form, by [AlertDialogBuilder]. */
    internal var dialogListener: DialogInterface.OnClickListener? = null

    enum class Kind { DEFAULT, PRIMARY, SECONDARY, DESTRUCTIVE, ACCENT }

    /**
     * The look of a button. The same looks are known under several names.
     */
    sealed class AlertButtonStyle(val kind: Kind) {
        object Default : AlertButtonStyle(Kind.DEFAULT)
        object DefaultButtonStyle : AlertButtonStyle(Kind.DEFAULT)
        object Primary : AlertButtonStyle(Kind.PRIMARY)
        object PrimaryStyle : AlertButtonStyle(Kind.PRIMARY)
        object PrimaryButtonStyle : AlertButtonStyle(Kind.PRIMARY)
        object Positive : AlertButtonStyle(Kind.PRIMARY)
        object ActionButtonStyle : AlertButtonStyle(Kind.PRIMARY)
        object Secondary : AlertButtonStyle(Kind.SECONDARY)
        object SecondaryStyle : AlertButtonStyle(Kind.SECONDARY)
        object Negative : AlertButtonStyle(Kind.SECONDARY)
        object Cancel : AlertButtonStyle(Kind.SECONDARY)
        object CancelButtonStyle : AlertButtonStyle(Kind.SECONDARY)
        object Destructive : AlertButtonStyle(Kind.DESTRUCTIVE)
        object DestructiveButtonStyle : AlertButtonStyle(Kind.DESTRUCTIVE)
        object Danger : AlertButtonStyle(Kind.DESTRUCTIVE)
        object Accent : AlertButtonStyle(Kind.ACCENT)

        /**
         * A caption in [textColorRes]; [backgroundRes] and [iconRes] are drawn when not 0.
         */
        class Custom(
                @ColorRes val textColorRes: Int,
                val backgroundRes: Int,
                val iconRes: Int
        ) : AlertButtonStyle(Kind.DEFAULT)
    }

    object Style {
        @JvmField val Default: AlertButtonStyle = AlertButtonStyle.Default
        @JvmField val Primary: AlertButtonStyle = AlertButtonStyle.Primary
        @JvmField val Secondary: AlertButtonStyle = AlertButtonStyle.Secondary
        @JvmField val Positive: AlertButtonStyle = AlertButtonStyle.Positive
        @JvmField val Negative: AlertButtonStyle = AlertButtonStyle.Negative
        @JvmField val Cancel: AlertButtonStyle = AlertButtonStyle.Cancel
        @JvmField val Destructive: AlertButtonStyle = AlertButtonStyle.Destructive
        @JvmField val Danger: AlertButtonStyle = AlertButtonStyle.Danger
        @JvmField val Accent: AlertButtonStyle = AlertButtonStyle.Accent
    }

    object Type {
        @JvmField val Positive: AlertButtonStyle = AlertButtonStyle.Positive
        @JvmField val Negative: AlertButtonStyle = AlertButtonStyle.Negative
    }
}
