/*
 * Lists the transport types from vehicleProvider as options, marking the one whose code matches
 * field.transportTypeCode and storing the tapped type's code back into the field.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.TransportTypeField
import ru.mibetec.model.vehicle.VehicleProvider

class RegistrationTransportTypeFieldFragment :
        AbstractSingleChoiceFieldFragment<TransportTypeField>() {

    override val registrationParam: RegistrationParam
        get() = RegistrationParam.VEHICLE_TYPE_ID

    lateinit var vehicleProvider: VehicleProvider

    /**
     * The list is read once on first use and then cached, so vehicleProvider must be assigned
     * before any option is counted or drawn.
     */
    private val types by lazy { vehicleProvider.transportTypes }

    override val optionCount: Int
        get() = types.size

    override fun getOption(index: Int): ChoiceOption = ChoiceOption(
            text = types[index].name,
            isSelected = types[index].code == field.transportTypeCode
    )

    override fun onOptionSelected(index: Int) {
        field.transportTypeCode = types[index].code
    }

    companion object
}
