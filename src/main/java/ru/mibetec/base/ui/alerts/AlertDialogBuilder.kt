/*
 * Collects the parts of an alert in a fluent builder and turns them into an AlertMessage. Texts
 * can be given as strings or as resource ids. The two forms of each text clear each other, so only
 * the last one set is kept. Each button is created as an AlertButton that holds a platform click
 * listener and, when given, a caption resource. build copies everything into a new AlertMessage
 * and can be called more than once.
 */
package ru.mibetec.base.ui.alerts

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes

/**
 * Builds an [AlertMessage] step by step, in the way of the platform's AlertDialog.Builder.
 * Texts given as resources are read when the dialog is shown, so [context] may be left out.
 */
class AlertDialogBuilder @JvmOverloads constructor(
        @Suppress("unused") private val context: Context? = null
) {

    // Java sets these through the builder's own setters, which return the builder.
    @set:JvmSynthetic
    var appearance: AlertDialogAppearance = AlertDialogAppearance.Default
    /**
     * The title as text. It is cleared by setTitle with a resource id, and the message works the
     * same way.
     */
    @set:JvmSynthetic
    var title: CharSequence? = null
    @set:JvmSynthetic
    var message: CharSequence? = null
    /**
     * True unless changed; build passes it to the AlertMessage as is.
     */
    @set:JvmSynthetic
    var cancelable: Boolean = true

    /**
     * A value of 0 means no resource was given. setTitle with text resets it to 0, so the text and
     * the resource are never both set.
     */
    private var titleRes = 0
    private var messageRes = 0
    /**
     * Each button slot holds one button, so a second call for the same slot replaces the first.
     */
    private var positiveButton: AlertButton? = null
    private var negativeButton: AlertButton? = null
    private var neutralButton: AlertButton? = null
    /**
     * Only handed to the AlertMessage by build; the builder never calls it.
     */
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Every setter returns this builder, so calls can be chained from Kotlin and Java.
     */
    fun setAppearance(appearance: AlertDialogAppearance) = apply { this.appearance = appearance }

    /**
     * Another name for setAppearance; both set the same field.
     */
    fun setPreset(appearance: AlertDialogAppearance) = setAppearance(appearance)

    /**
     * Setting text clears any title resource, so a later build uses this text.
     */
    fun setTitle(title: CharSequence?) = apply { this.title = title; titleRes = 0 }

    /**
     * Setting a resource clears the text. For example, setTitle("A") followed by setTitle(id)
     * builds with title null and titleRes id.
     */
    fun setTitle(@StringRes titleRes: Int) = apply { this.titleRes = titleRes; title = null }

    fun setMessage(message: CharSequence?) = apply { this.message = message; messageRes = 0 }

    fun setMessage(@StringRes messageRes: Int) = apply { this.messageRes = messageRes; message = null }

    /**
     * There is no check on this value; build copies it as given.
     */
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) = apply { onDismissListener = listener }

    /**
     * The text is stored as the caption and 0 as the caption resource, with the style given.
     */
    fun setPositiveButton(
            text: CharSequence,
            style: AlertButton.AlertButtonStyle,
            listener: DialogInterface.OnClickListener?
    ) = apply { positiveButton = button(text, 0, style, listener) }

    /**
     * A positive button without a style is drawn as Primary.
     */
    fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?) =
            setPositiveButton(text, AlertButton.AlertButtonStyle.Primary, listener)

    /**
     * The caption is null and only the resource id is kept.
     */
    fun setPositiveButton(
            @StringRes textRes: Int,
            style: AlertButton.AlertButtonStyle,
            listener: DialogInterface.OnClickListener?
    ) = apply { positiveButton = button(null, textRes, style, listener) }

    /**
     * The resource form of a positive button also defaults to Primary.
     */
    fun setPositiveButton(@StringRes textRes: Int, listener: DialogInterface.OnClickListener?) =
            setPositiveButton(textRes, AlertButton.AlertButtonStyle.Primary, listener)

    /**
     * Negative buttons are always Secondary; this setter takes no style.
     */
    fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener?) =
            apply { negativeButton = button(text, 0, AlertButton.AlertButtonStyle.Secondary, listener) }

    fun setNegativeButton(@StringRes textRes: Int, listener: DialogInterface.OnClickListener?) =
            apply { negativeButton = button(null, textRes, AlertButton.AlertButtonStyle.Secondary, listener) }

    /**
     * Neutral buttons are always drawn in the Default style.
     */
    fun setNeutralButton(text: CharSequence, listener: DialogInterface.OnClickListener?) =
            apply { neutralButton = button(text, 0, AlertButton.AlertButtonStyle.Default, listener) }

    fun setNeutralButton(@StringRes textRes: Int, listener: DialogInterface.OnClickListener?) =
            apply { neutralButton = button(null, textRes, AlertButton.AlertButtonStyle.Default, listener) }

    /**
     * Fills the neutral slot, so it and setNeutralButton overwrite each other.
     */
    fun setActionButton(@StringRes textRes: Int, listener: DialogInterface.OnClickListener?) =
            setNeutralButton(textRes, listener)

    /**
     * Like the resource form, this replaces any neutral button.
     */
    fun setActionButton(text: CharSequence, listener: DialogInterface.OnClickListener?) =
            setNeutralButton(text, listener)

    /**
     * A short form whose listener may be left out, giving a button with no platform listener.
     */
    fun positiveButton(text: CharSequence, listener: DialogInterface.OnClickListener? = null) =
            setPositiveButton(text, listener)

    /**
     * A negative button set here is Secondary, as with setNegativeButton.
     */
    fun negativeButton(text: CharSequence, listener: DialogInterface.OnClickListener? = null) =
            setNegativeButton(text, listener)

    /**
     * Each call builds a new AlertMessage, but the AlertButton objects in the slots are passed by
     * reference, so two messages built from one builder share their buttons.
     */
    fun build(): AlertMessage = AlertMessage(
            appearance = appearance,
            title = title,
            message = message,
            positiveButton = positiveButton,
            negativeButton = negativeButton,
            neutralButton = neutralButton,
            cancelable = cancelable
    ).also {
        // The resource ids and the dismiss listener are not constructor parameters, so they are
        // set on the new message after it is made.
        it.titleRes = titleRes
        it.messageRes = messageRes
        it.onDismissListener = onDismissListener
    }

    /**
     * Another name for build.
     */
    fun create(): AlertMessage = build()

    /**
     * The button gets only a caption and a style, so its onClick stays null. The click is carried
     * by dialogListener, and the caption resource by titleRes, where 0 means none.
     */
    private fun button(
            text: CharSequence?,
            textRes: Int,
            style: AlertButton.AlertButtonStyle,
            listener: DialogInterface.OnClickListener?
    ) = AlertButton(text, style).also {
        it.titleRes = textRes
        it.dialogListener = listener
    }
}
