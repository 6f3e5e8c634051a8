/*
 * Holds the courier's working type as a nullable TurkishWorkingType and transfers it by enum
 * constant name under WORKING_TYPE. Changes through type or workingType pass through an observable
 * delegate that calls notifyTypeChanged, which fires listeners with the new value. The field is
 * always constructed as required, so validation fails until a type is chosen.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import ru.mibetec.base.utils.Listeners
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Поле с типом работы курьера
 */
class TurkishWorkingTypeField : RegistrationField(true, RegistrationParam.WORKING_TYPE) {

    private val listeners = Listeners<TurkishWorkingType?>()

    /**
     * Тип работы курьера
     */
    var type by TurkishWorkingTypeProperty(null, this)

    var workingType: TurkishWorkingType?
        get() = type
        set(value) { type = value }

    override fun writeToRequest(requestBuilder: RequestBuilder) {
        // With no type nothing is put, so the request keeps any earlier WORKING_TYPE value.
        type?.name?.let {
            requestBuilder.put(
                    RegistrationParam.WORKING_TYPE,
                    it
            )
        }
    }

    override fun validate(): ValidationError? {
        return if (required && type == null) ValidationError.REQUIRED_FIELD_EMPTY else null
    }

    override fun readFromRequest(requestBuilder: RequestBuilder) {
        val code = requestBuilder[RegistrationParam.WORKING_TYPE] as? String
        // Names match exactly and case-sensitively; a missing or unknown code sets type to null,
        // clearing the selection and firing listeners.
        type = TurkishWorkingType.values().find { it.name == code }
    }

    fun addListener(listener: (TurkishWorkingType?) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (TurkishWorkingType?) -> Unit) {
        listeners.remove(listener)
    }

    fun notifyTypeChanged(type: TurkishWorkingType?) {
        listeners.fire(type)
    }

    private class TurkishWorkingTypeProperty(initialValue: TurkishWorkingType?, private val owner: TurkishWorkingTypeField) : ObservableProperty<TurkishWorkingType?>(initialValue) {
        /**
         * Runs after every set, including when the value is unchanged, so listeners can see
         * repeated values.
         */
        override fun afterChange(property: KProperty<*>, oldValue: TurkishWorkingType?, newValue: TurkishWorkingType?) {
            owner.notifyTypeChanged(newValue)
        }
    }

    companion object
}
