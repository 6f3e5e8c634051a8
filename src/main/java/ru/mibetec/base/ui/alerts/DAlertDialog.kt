package ru.mibetec.base.ui.alerts

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

/**
 * The app's alert dialog: shows an [AlertMessage] (look, title, text, buttons), with an optional
 * [view] under the text. [style] puts it in the middle of the screen or at its bottom.
 */
open class DAlertDialog @JvmOverloads constructor(
        context: Context,
        message: AlertMessage,
        view: View? = null,
        style: AlertStyle? = null
) : AlertDialog(context) {

    init {
        val resources = context.resources
        val title = message.title ?: message.titleRes.takeIf { it != 0 }?.let { resources.getText(it) }
        val text = message.message ?: message.messageRes.takeIf { it != 0 }?.let { resources.getText(it) }
        title?.let { setTitle(it) }
        text?.let { setMessage(it) }
        if (message.appearance.iconRes != 0) {
            setIcon(message.appearance.iconRes)
        }
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            setView(view)
        }
        addButton(DialogInterface.BUTTON_POSITIVE, message.positiveButton)
        addButton(DialogInterface.BUTTON_NEGATIVE, message.negativeButton)
        addButton(DialogInterface.BUTTON_NEUTRAL, message.neutralButton)
        setCancelable(message.cancelable)
        setCanceledOnTouchOutside(message.cancelable)
        setOnDismissListener { dialog ->
            message.onDismissListener?.onDismiss(dialog)
            message.onDismiss?.invoke()
        }
        message.onCancel?.let { onCancel -> setOnCancelListener { onCancel() } }
        setOnShowListener { colorButtons(message) }
        if (style == AlertStyle.BOTTOM_SHEET_DIALOG) {
            window?.setGravity(Gravity.BOTTOM)
        }
    }

    private fun addButton(which: Int, button: AlertButton?) {
        button ?: return
        val caption = button.title
                ?: button.titleRes.takeIf { it != 0 }?.let { context.getText(it) }
                ?: ""
        setButton(which, caption) { dialog, clicked ->
            button.dialogListener?.onClick(dialog, clicked)
            button.onClick?.invoke()
        }
    }

    private fun colorButtons(message: AlertMessage) {
        listOf(
                DialogInterface.BUTTON_POSITIVE to message.positiveButton,
                DialogInterface.BUTTON_NEGATIVE to message.negativeButton,
                DialogInterface.BUTTON_NEUTRAL to message.neutralButton
        ).forEach { (which, button) ->
            val style = button?.style ?: return@forEach
            val color = when {
                style is AlertButton.AlertButtonStyle.Custom ->
                    ContextCompat.getColor(context, style.textColorRes)
                style.kind == AlertButton.Kind.DESTRUCTIVE -> Color.RED
                style.kind == AlertButton.Kind.SECONDARY -> Color.GRAY
                else -> null
            }
            color?.let { getButton(which)?.setTextColor(it) }
        }
    }

    companion object {

        /**
         * Shows [message] under [title] with an OK button.
         */
        @JvmStatic
        fun show(context: Context, title: CharSequence?, message: CharSequence?): DAlertDialog =
                DAlertDialog(
                        context,
                        AlertMessage(
                                title = title,
                                message = message,
                                positiveButton = AlertButton(context.getString(android.R.string.ok))
                        )
                ).also { it.show() }

        @JvmStatic
        fun showMessage(context: Context, title: CharSequence?, message: CharSequence?): DAlertDialog =
                show(context, title, message)
    }
}
