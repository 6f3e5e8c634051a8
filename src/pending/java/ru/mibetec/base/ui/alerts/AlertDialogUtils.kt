package ru.mibetec.base.ui.alerts

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.StringValue

/*
 * Alerts shown from a fragment or a context. Every form takes the same parameters: where the alert
 * is shown, its look, title, text, buttons and callbacks; each part may be given under any of its
 * names (for example the text as message, text, messageText or body).
 */

/**
 * Builds the alert from the parameters of the show functions and shows it.
 */
fun Context.showAlertParams(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog {
    val alert = AlertMessage(
            appearance = appearance ?: image ?: preset ?: type ?: customAppearance,
            title = title,
            message = message ?: text ?: messageText ?: body,
            positiveButton = positiveButton ?: positive ?: primaryButton ?: okButton ?: confirmButton ?: firstButton
                    ?: onPositiveClick?.let { AlertButton(getString(android.R.string.ok), AlertButton.AlertButtonStyle.Primary, it) }
                    ?: AlertButton(getString(android.R.string.ok), AlertButton.AlertButtonStyle.Primary),
            negativeButton = negativeButton ?: negative ?: secondaryButton ?: cancelButton ?: secondButton,
            neutralButton = neutralButton,
            cancelable = isCancelable ?: cancelable,
            onDismiss = if (onDismiss == null && dismissListener == null) null else {
                { onDismiss?.invoke(); dismissListener?.invoke() }
            },
            onCancel = onCancel ?: onCancelled
    )
    val dialog = DAlertDialog(this, alert, null, style ?: alertStyle)
    if (onShow != null) {
        dialog.setOnShowListener(onShow)
    }
    dialog.show()
    return dialog
}

@JvmOverloads
fun Context.showAlertDialog(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = this.showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Fragment.showAlertDialog(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = requireContext().showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Context.showAlert(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = this.showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Fragment.showAlert(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = requireContext().showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Context.alert(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = this.showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Fragment.alert(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = requireContext().showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Context.alertDialog(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = this.showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Fragment.alertDialog(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = requireContext().showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Context.dialog(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = this.showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Fragment.dialog(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = requireContext().showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Context.showConfirmDialog(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = this.showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Fragment.showConfirmDialog(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = requireContext().showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Context.showMessage(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = this.showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Fragment.showMessage(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = requireContext().showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Context.showAlertWithCallbacks(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = this.showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Fragment.showAlertWithCallbacks(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = requireContext().showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Context.showPresetDialog(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = this.showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Fragment.showPresetDialog(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = requireContext().showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Context.showWithTitle(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = this.showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Fragment.showWithTitle(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = requireContext().showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Context.showConfirmation(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = this.showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

@JvmOverloads
fun Fragment.showConfirmation(
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = requireContext().showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

/**
 * The fragment-first form of [showAlertDialog].
 */
@JvmOverloads
fun showAlertDialog(
        fragment: Fragment,
        style: AlertStyle? = null,
        appearance: AlertDialogAppearance? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: AlertButton? = null,
        negativeButton: AlertButton? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        neutralButton: AlertButton? = null,
        onShow: ((DialogInterface) -> Unit)? = null,
        image: AlertDialogAppearance? = null,
        preset: AlertDialogAppearance? = null,
        type: AlertDialogAppearance? = null,
        customAppearance: AlertDialogAppearance? = null,
        alertStyle: AlertStyle? = null,
        text: CharSequence? = null,
        messageText: CharSequence? = null,
        body: CharSequence? = null,
        positive: AlertButton? = null,
        primaryButton: AlertButton? = null,
        okButton: AlertButton? = null,
        confirmButton: AlertButton? = null,
        firstButton: AlertButton? = null,
        negative: AlertButton? = null,
        secondaryButton: AlertButton? = null,
        cancelButton: AlertButton? = null,
        secondButton: AlertButton? = null,
        isCancelable: Boolean? = null,
        onPositiveClick: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null
): DAlertDialog = fragment.requireContext().showAlertParams(
            style, appearance, title, message, positiveButton, negativeButton, cancelable, onDismiss,
            onCancel, neutralButton, onShow, image, preset, type, customAppearance, alertStyle, text,
            messageText, body, positive, primaryButton, okButton, confirmButton, firstButton, negative,
            secondaryButton, cancelButton, secondButton, isCancelable, onPositiveClick, dismissListener,
            onCancelled
)

fun Fragment.showAlert(message: AlertMessage): DAlertDialog = requireContext().show(message)

fun Fragment.showInfoAlert(message: AlertMessage): DAlertDialog = requireContext().show(message)

/**
 * Shows [message], with [view] under its text, in the given [style].
 */
@JvmOverloads
fun Context.show(message: AlertMessage, view: View? = null, style: AlertStyle? = null): DAlertDialog =
        DAlertDialog(this, message, view, style).also { it.show() }

/**
 * Asks whether to take a photo with the camera or pick it from the gallery.
 */
fun Context.showPhotoSourcePicker(onSelected: (PhotoSource) -> Unit): SingleChoiceAlertDialog =
        SingleChoiceAlertDialog(
                context = this,
                title = null,
                items = PhotoSource.values().map { source ->
                    SingleChoiceLayout.Item(
                            title = StringValue.Raw(source.name.lowercase().replaceFirstChar { it.uppercase() })
                    )
                },
                iconRes = null,
                selectionHandler = { index -> onSelected(PhotoSource.values()[index]) }
        ).also { it.show() }

fun Fragment.showPhotoSourcePicker(onSelected: (PhotoSource) -> Unit): SingleChoiceAlertDialog =
        requireContext().showPhotoSourcePicker(onSelected)

fun Fragment.showPhotoSourceDialog(onSelected: (PhotoSource) -> Unit): SingleChoiceAlertDialog =
        requireContext().showPhotoSourcePicker(onSelected)

/**
 * Shows [items] to pick one of; [onItemSelected] gets the index of the picked item.
 */
fun Fragment.showSingleChoiceAlert(
        style: AlertStyle? = null,
        title: CharSequence? = null,
        items: List<SingleChoiceLayout.Item>,
        selectedIndex: Int = -1,
        onItemSelected: (Int) -> Unit
): SingleChoiceAlertDialog =
        SingleChoiceAlertDialog(
                context = requireContext(),
                title = title,
                items = items,
                iconRes = null,
                selectedIndex = selectedIndex,
                style = style,
                selectionHandler = onItemSelected
        ).also { it.show() }
