package dialogs

import android.content.Context
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import ru.mibetec.base.ui.alerts.AlertMessage
import java.util.Calendar

/**
 * A date picker in an alert dialog: the message gives the title, the text and the buttons. The
 * picker starts at initialDateMillis; noFutureDates stops it at today, noPastDates starts it at
 * today.
 */
class DatePickerAlertDialog(
    context: Context,
    message: AlertMessage,
    initialDateMillis: Long,
    noFutureDates: Boolean,
    noPastDates: Boolean
) {
    private val picker = DatePicker(context)

    private val dialog: AlertDialog

    init {
        val now = System.currentTimeMillis()
        if (noFutureDates) picker.maxDate = now
        if (noPastDates) picker.minDate = now
        val start = Calendar.getInstance().apply { timeInMillis = initialDateMillis }
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))

        val builder = AlertDialog.Builder(context)
            .setTitle(message.title ?: message.message)
            .setView(picker)
            .setCancelable(message.cancelable)
        message.positiveButton?.let { button ->
            builder.setPositiveButton(button.title) { _, _ -> button.onClick?.invoke() }
        }
        message.negativeButton?.let { button ->
            builder.setNegativeButton(button.title) { _, _ -> button.onClick?.invoke() }
        }
        dialog = builder.create()
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * The picked day at midnight of the device's time zone.
     */
    fun getSelectedCalendar(): Calendar = Calendar.getInstance().apply {
        clear()
        set(picker.year, picker.month, picker.dayOfMonth)
    }
}
