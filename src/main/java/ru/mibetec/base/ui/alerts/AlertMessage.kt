package ru.mibetec.base.ui.alerts

import android.content.Context
import android.content.DialogInterface

/**
 * What an alert shows: its look, title, text and up to three buttons, and whether a tap outside or
 * Back closes it.
 *
 * Each part is taken from whichever of its parameters is given.
 */
class AlertMessage @JvmOverloads constructor(
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        neutralButton: AlertButton? = null,
        cancelable: Boolean = true,
        val onDismiss: (() -> Unit)? = null,
        val onCancel: (() -> Unit)? = null,
        type: AlertDialogAppearance? = null,
        body: CharSequence? = null,
        text: CharSequence? = null,
        primaryButton: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        button1: AlertButton? = null,
        button: AlertButton? = null,
        isCancelable: Boolean? = null,
        cancelButton: AlertButton? = null
) {

    val appearance: AlertDialogAppearance = appearance ?: type ?: AlertDialogAppearance.Default

    val title: CharSequence? = title

    val message: CharSequence? = message ?: body ?: text

    val positiveButton: AlertButton? = positiveButton ?: primaryButton ?: button1 ?: button

    /** With a cancel button given too, the secondary button takes the neutral place. */
    val negativeButton: AlertButton? = negativeButton ?: cancelButton ?: secondaryButton

    val neutralButton: AlertButton? = neutralButton
            ?: secondaryButton.takeIf { negativeButton != null || cancelButton != null }

    val cancelable: Boolean = isCancelable ?: cancelable

    /** Title and text given as resources, by [AlertDialogBuilder]. */
    internal var titleRes: Int = 0
    internal var messageRes: Int = 0

    internal var onDismissListener: DialogInterface.OnDismissListener? = null

    /** Shows the alert over [context]. */
    fun show(context: Context): DAlertDialog = context.show(this)
}
