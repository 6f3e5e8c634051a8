/*
 * Keeps a bound requisite, the shown date and a read-only flag. Binding parses the courier's raw
 * value, or one from a map, into a LocalDate and shows it as ISO text. The date picker writes back
 * through the same showDate, so the date value and the text are always set together.
 */
package com.zenberel.delivery.ui.profile.settings.views

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import org.joda.time.LocalDate
import ru.mibetec.model.courier.local.models.Courier

/**
 * The date field of a requisite: not typed into, a tap opens a date picker. Raw values are ISO
 * dates (yyyy-MM-dd); one that does not parse shows as no date.
 */
class DateRequisiteEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr), DateRequisiteView {

    private var boundRequisite: Requisite? = null
    private var date: LocalDate? = null
    private var readOnly = false

    override val requisite: Requisite?
        get() = boundRequisite

    override val value: LocalDate?
        get() = date

    init {
        // Without focus a tap goes to the click listener and does not start text entry.
        isFocusable = false
        // The flag is read at click time; setReadOnly also sets isEnabled to false, so a disabled
        // field does not get the click.
        setOnClickListener { if (!readOnly) pickDate() }
    }

    override fun setRequisite(requisite: Requisite) {
        boundRequisite = requisite
        hint = context.getString(requisite.title)
    }

    override fun bind(courier: Courier, requisite: Requisite) {
        setRequisite(requisite)
        showDate(parse(courier.getRequisiteValue(requisite)?.toString()))
    }

    override fun bindValue(values: Map<String, Any?>, requisite: Requisite) {
        setRequisite(requisite)
        // Looks up the value by requisite.key in the given map; a missing key shows no date.
        showDate(parse(values[requisite.key]?.toString()))
    }

    override fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
        isEnabled = !readOnly
    }

    private fun pickDate() {
        // With no date yet, the picker starts on today in the default time zone.
        val initial = date ?: LocalDate.now()
        // DatePickerDialog months count from 0 and Joda months from 1: March, Joda month 3, opens
        // as 2, and a picked month 2 comes back as March.
        DatePickerDialog(context, { _, year, month, day ->
            showDate(LocalDate(year, month + 1, day))
        }, initial.year, initial.monthOfYear - 1, initial.dayOfMonth).show()
    }

    private fun showDate(date: LocalDate?) {
        this.date = date
        // LocalDate.toString gives yyyy-MM-dd, the same form that parse reads back.
        setText(date?.toString().orEmpty())
    }

    private fun parse(raw: String?): LocalDate? =
        raw?.takeIf { it.isNotBlank() }?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
}
