/*
 * Stores the selected vehicle type as an Int code, sends it as a decimal string under
 * VEHICLE_TYPE_ID and parses it back. Every assignment, including one made by readFromRequest,
 * runs onFieldChanged through TransportTypeChangeObserver.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class TransportTypeField(
    onFieldChanged: () -> Unit = {}
) : RegistrationField(true, RegistrationParam.VEHICLE_TYPE_ID) {

    private val transportTypeDelegate: ReadWriteProperty<Any?, Int?> =
        TransportTypeChangeObserver(null, onFieldChanged)
    var transportTypeCode: Int? by transportTypeDelegate

    override fun appendToRequest(requestBuilder: RequestBuilder) {
        // For example, code 3 is sent as "3", while null omits the param entirely.
        if (transportTypeCode != null) {
            requestBuilder.putParam(
                RegistrationParam.VEHICLE_TYPE_ID,
                transportTypeCode?.toString()
            )
        }
    }

    override fun validate(): ValidationError? {
        return when {
            required && transportTypeCode == null -> ValidationError.REQUIRED_FIELD_EMPTY
            else -> null
        }
    }

    override fun readFromRequest(requestBuilder: RequestBuilder) {
        // "12" gives 12. A non-numeric string, a missing value or a value that is not a String
        // gives null, which then fails validate when the field is required.
        transportTypeCode =
            (requestBuilder.getParam(RegistrationParam.VEHICLE_TYPE_ID) as? String)?.toIntOrNull()
    }

    private class TransportTypeChangeObserver(
        initialValue: Int?,
        private val onChanged: () -> Unit
    ) : ObservableProperty<Int?>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
            // This runs even when the new value equals the old one.
            onChanged()
        }
    }
}
