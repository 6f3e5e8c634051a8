/*
 * Holds a courier's birth date for the registration form, checks it against an optional minimum
 * age, and moves it to and from a RequestBuilder under BIRTH_DATE. Every assignment, through
 * either accessor or readFromRequest, passes through an observable delegate whose afterChange
 * calls notifyBirthDateChanged, which fires the registered listeners with the new date. Age is
 * worked out from TimeProvider's current date on every read, so the same stored date can pass
 * validation later after failing it earlier.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import formatting.DateFormatter
import org.joda.time.LocalDate
import org.joda.time.Years
import ru.mibetec.base.utils.Listeners
import time.TimeProvider
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Поле с датой рождения курьера
 */
class BirthDateField(
        // Ограничение на возраст курьера, если 'null', то ограничений нет
        private val minimumAge: Int? = null,
        required: Boolean = true
) : RegistrationField(required, RegistrationParam.BIRTH_DATE) {

    /**
     * Дата рождения курьера
     */
    var birtday by BirthDateProperty(null, this)

    /**
     * Alias of birtday; setting it goes through the same delegate, so listeners fire either way.
     */
    var birthDate: LocalDate?
        get() = birtday
        set(value) { birtday = value }

    /**
     *  Возраст курьера
     */
    val age: Int?
        get() = birtday?.let { Years.yearsBetween(it, TimeProvider.now().toLocalDate()).years }

    private val listeners = Listeners<LocalDate?>()

    override fun writeToRequest(requestBuilder: RequestBuilder) {
        // The date is formatted only when present; a missing date is still passed to put, as null.
        requestBuilder.put(
                RegistrationParam.BIRTH_DATE,
                birtday?.let { DateFormatter.format(it) }
        )
    }

    override fun validate(): ValidationError? {
        // The required check runs first, so an empty required field reports REQUIRED_FIELD_EMPTY
        // before any age check.
        if (required && birtday == null) return ValidationError.REQUIRED_FIELD_EMPTY

        val age = age
        // Runs only when both a limit and a date exist; yearsBetween counts whole years, so with
        // minimumAge 18 a date 17 years and 11 months back gives 17 and TOO_YOUNG, while exactly
        // 18 years passes.
        if (
                minimumAge != null &&
                age != null &&
                age < minimumAge
        ) return ValidationError.TOO_YOUNG

        return null
    }

    /**
     * Only a non-blank String changes the field; a missing, non-String or blank value leaves the
     * current date and fires no listeners.
     */
    override fun readFromRequest(requestBuilder: RequestBuilder) {
        (requestBuilder[RegistrationParam.BIRTH_DATE] as? String)
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    // Неразбираемая дата сбрасывает значение
                    birtday = try {
                        // Joda's LocalDate.parse reads ISO local dates such as 1990-05-17;
                        // anything it rejects sets the date to null.
                        LocalDate.parse(it)
                    } catch (ignored: Exception) {
                        null
                    }
                }
    }

    fun addListener(listener: (LocalDate?) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (LocalDate?) -> Unit) {
        listeners.remove(listener)
    }

    fun notifyBirthDateChanged(birthDate: LocalDate?) {
        listeners.fire(birthDate)
    }

    /**
     * afterChange runs after every set, even when the new value equals the old, so listeners can
     * receive repeated values.
     */
    private class BirthDateProperty(initialValue: LocalDate?, private val owner: BirthDateField) : ObservableProperty<LocalDate?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: LocalDate?, newValue: LocalDate?) {
            owner.notifyBirthDateChanged(newValue)
        }
    }
}
