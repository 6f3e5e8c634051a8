/*
 * Shows a registration form's birth date in a text field that opens a date picker when tapped.
 * When the view is created, the field is marked as required if needed, its text is filled from the
 * stored date, and touches are intercepted. Confirming the picker writes the chosen date into the
 * shared BirthDateField and refreshes the text, so the form model and the screen stay in step.
 * Only one picker is kept at a time, and it is dismissed when the view is destroyed.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.zenberel.delivery.R
import com.zenberel.delivery.databinding.RegistrationBirthdayFieldFragmentBinding
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.BirthDateField
import com.zenberel.delivery.ui.authorization.registration.markEditTextRequired
import dialogs.DatePickerAlertDialog
import javax.inject.Inject
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.utils.viewBinding
import time.TimeProvider

class RegistrationBirthdayFieldFragment :
    RegistrationFieldFragment<BirthDateField>() {

    private val binding: RegistrationBirthdayFieldFragmentBinding by viewBinding {
            inflater, container, attachToParent ->
        RegistrationBirthdayFieldFragmentBinding.inflate(inflater, container, attachToParent)
    }

    @Inject
    lateinit var dateTimeFormatter: DateTimeFormatter

    /**
     * Kept so that a second tap can find the open dialog instead of stacking another, and so that
     * onDestroyView can dismiss it. It is null before the first tap and after the view is
     * destroyed.
     */
    private var datePickerDialog: DatePickerAlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The parent does not save or restore this view's state; updateDateText rebuilds the text
        // from the field model instead.
        view.isSaveFromParentEnabled = false

        val birthdayField = field as BirthDateField

        if (birthdayField.isRequired) {
            binding.birthDateEditText.markEditTextRequired()
        }

        // Shows a date already stored in the field. When birthDate is null, the text is left as
        // laid out.
        updateDateText()

        binding.birthDateEditText.setOnTouchListener { _, event ->
            when (event.action) {
                // Only the finger lift opens the picker, and returning true consumes it. The
                // keyboard is hidden first because the earlier down event may already have focused
                // the field. ACTION_DOWN, moves and every other action return false and pass on.
                MotionEvent.ACTION_UP -> {
                    hideKeyboard()
                    showBirthDatePicker()
                    return@setOnTouchListener true
                }
                else -> return@setOnTouchListener false
            }
        }

        binding.birthDateEditText.tag = RegistrationParam.BIRTH_DATE.paramName
    }

    override fun onDestroyView() {
        // Dismisses a picker that is still open so it does not outlive the fragment's view. The
        // reference is cleared so the next view starts with none.
        datePickerDialog?.dismiss()
        datePickerDialog = null
        super.onDestroyView()
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    private fun showBirthDatePicker() {
        // A repeated ACTION_UP while the picker is showing is ignored, so only one dialog exists.
        if (datePickerDialog?.isShowing == true) {
            return
        }

        // The start value is the stored birth date at midnight UTC in epoch millis or, when none
        // is stored, the current time minus 25 years. The positive button reads the picker's
        // calendar, stores it on the field as a LocalDate, then refreshes the text. The two
        // trailing booleans are passed through unchanged.
        datePickerDialog = DatePickerAlertDialog(
            requireContext(),
            AlertMessage(
                text = getString(R.string.birth_date_hint),
                positiveButton = AlertButton(getString(R.string.yes), AlertButton.Style.Primary) {
                    (field as BirthDateField).birthDate = LocalDate.fromCalendarFields(
                        datePickerDialog!!.getSelectedCalendar()
                    )

                    updateDateText()
                }),
            (field as BirthDateField).birthDate?.toDateTime(
                LocalTime.MIDNIGHT,
                DateTimeZone.UTC
            )?.toDate()?.time ?: TimeProvider.now().minusYears(25).toDate().time,
            true,
            false
        )
        // The assignment just above makes the !! hold here.
        datePickerDialog!!.show()
    }

    private fun updateDateText() {
        (field as BirthDateField).birthDate?.let {
            // Turns the LocalDate into a midnight UTC DateTime, the same convention used for the
            // picker's start value, then formats it as DATE_LONG.
            binding.birthDateEditText.setText(
                dateTimeFormatter.format(
                    DateTimeFormat.DATE_LONG,
                    it.toDateTime(LocalTime.MIDNIGHT, DateTimeZone.UTC)
                ), TextView.BufferType.EDITABLE
            )
        }
    }

}
