/*
 * Builds a message in steps: make or create stores the view, style and title, and each setter
 * returns the same object so calls can be chained. Only show() reads the stored values. It builds
 * a new Snackbar each time it is called, so later setter calls affect only later shows. The
 * background comes from the style and all text is white. The Snackbar's dismiss codes are turned
 * into DismissEvent values.
 */
package ru.mibetec.base.ui.snackbar

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * A message at the bottom of the screen: a title in the colour of its [Style], an optional
 * subtitle under it and an optional [Action] button.
 */
class SnackbarPlus private constructor(
        private val view: View,
        private val style: Style,
        private val title: CharSequence
) {

    /**
     * Each value is an opaque ARGB int built by Color.rgb.
     */
    enum class Style(val backgroundColor: Int) {
        ERROR(Color.rgb(0xC6, 0x28, 0x28)),
        SUCCESS(Color.rgb(0x2E, 0x7D, 0x32)),
        NEUTRAL(Color.rgb(0x42, 0x42, 0x42))
    }

    class Action(val title: CharSequence, val onClick: () -> Unit)

    /** Why the message went away. */
    enum class DismissEvent { SWIPE, ACTION, TIMEOUT, MANUAL, CONSECUTIVE }

    /**
     * Read only when show() runs.
     */
    private var subtitle: CharSequence? = null
    private var action: Action? = null
    private var onShow: (() -> Unit)? = null
    private var onDismiss: ((DismissEvent) -> Unit)? = null

    fun setSubtitle(subtitle: CharSequence?) = apply { this.subtitle = subtitle }

    fun setAction(action: Action?) = apply { this.action = action }

    fun setOnShowListener(listener: () -> Unit) = apply { onShow = listener }

    fun setOnDismissListener(listener: (DismissEvent) -> Unit) = apply { onDismiss = listener }

    fun show() {
        // Title "Saved" with subtitle "2 files" gives "Saved\n2 files"; a null subtitle leaves the
        // title alone.
        val text = subtitle?.let { "$title\n$it" } ?: title
        // Every message stays for the long duration; no setter changes this.
        val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(style.backgroundColor)
        snackbar.setTextColor(Color.WHITE)
        action?.let { action ->
            snackbar.setActionTextColor(Color.WHITE)
            snackbar.setAction(action.title) { action.onClick() }
        }
        // The callback is added before show(), so onShown is not missed.
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onShown(transientBottomBar: Snackbar?) {
                onShow?.invoke()
            }

            // DISMISS_EVENT_MANUAL, and any code not listed, becomes MANUAL.
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                onDismiss?.invoke(
                        when (event) {
                            DISMISS_EVENT_SWIPE -> SnackbarPlus.DismissEvent.SWIPE
                            DISMISS_EVENT_ACTION -> SnackbarPlus.DismissEvent.ACTION
                            DISMISS_EVENT_TIMEOUT -> SnackbarPlus.DismissEvent.TIMEOUT
                            DISMISS_EVENT_CONSECUTIVE -> SnackbarPlus.DismissEvent.CONSECUTIVE
                            else -> SnackbarPlus.DismissEvent.MANUAL
                        }
                )
            }
        })
        snackbar.show()
    }

    companion object {

        @JvmStatic
        fun make(view: View, style: Style, title: CharSequence): SnackbarPlus = SnackbarPlus(view, style, title)

        /**
         * Anchors to the activity's content root.
         */
        @JvmStatic
        fun make(activity: Activity, style: Style, title: CharSequence): SnackbarPlus =
                make(activity.findViewById<View>(android.R.id.content), style, title)

        /**
         * Same as make with an activity.
         */
        @JvmStatic
        fun create(activity: Activity, style: Style, title: CharSequence): SnackbarPlus = make(activity, style, title)

        /**
         * Shows at once, with no subtitle, action or listeners.
         */
        @JvmStatic
        fun show(activity: Activity, style: Style, title: CharSequence) = make(activity, style, title).show()
    }
}
