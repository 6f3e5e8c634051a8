/*
 * Holds the courier's GST compliance acknowledgement status, starting as ACCEPTED, and writes or
 * reads it as the status's serverCode under GST_COMPLIANCE_ACKNOWLEDGEMENT_STATUS. Assignments
 * through type or status pass through an observable delegate that calls notifyStatusChanged, which
 * fires listeners with the new status.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import app.registration.requisites.IndiaRequisites
import ru.mibetec.base.utils.Listeners
import ru.mibetec.model.courier.local.models.GstComplianceAcknowledgementStatus
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Поле для подтвержденя о ведении отчетности по GST
 */
class GstComplianceField : RegistrationField(
        true,
        RegistrationParam.GST_COMPLIANCE_ACKNOWLEDGEMENT_STATUS
) {

    private val listeners = Listeners<GstComplianceAcknowledgementStatus>()

    /**
     * The same parameter given to the superclass; read and write both use it.
     */
    val param: RegistrationParam = RegistrationParam.GST_COMPLIANCE_ACKNOWLEDGEMENT_STATUS
    val requisite: OptionsListRequisite = IndiaRequisites.gstComplianceAcknowledgementStatus

    /**
     * The initial ACCEPTED value is set without calling afterChange, so construction notifies
     * nobody.
     */
    var type by GstComplianceProperty(GstComplianceAcknowledgementStatus.ACCEPTED, this)

    var status: GstComplianceAcknowledgementStatus
        get() = type
        set(value) { type = value }

    override fun writeToRequest(requestBuilder: RequestBuilder) {
        requestBuilder.put(param, type.serverCode)
    }

    override fun validate(): RegistrationField.ValidationError? {
        // The status is non-null and always has a value, so there is nothing to reject.
        return null
    }

    override fun readFromRequest(requestBuilder: RequestBuilder) {
        val value = requestBuilder[param] as? String

        // Missing or unknown codes fall back to ACCEPTED; for example a code matching no
        // serverCode gives ACCEPTED. Because type is always assigned here, listeners fire on every
        // read, even when the status is unchanged.
        type = if (value != null) {
            GstComplianceAcknowledgementStatus.values().find { it.serverCode == value }
                    ?: GstComplianceAcknowledgementStatus.ACCEPTED
        } else {
            GstComplianceAcknowledgementStatus.ACCEPTED
        }
    }

    fun notifyStatusChanged(newValue: GstComplianceAcknowledgementStatus) {
        listeners.fire(newValue)
    }

    private class GstComplianceProperty(
            initialValue: GstComplianceAcknowledgementStatus,
            private val owner: GstComplianceField
    ) : ObservableProperty<GstComplianceAcknowledgementStatus>(initialValue) {
        /**
         * Called after every set, including when the value is unchanged.
         */
        override fun afterChange(property: KProperty<*>, oldValue: GstComplianceAcknowledgementStatus, newValue: GstComplianceAcknowledgementStatus) {
            owner.notifyStatusChanged(newValue)
        }
    }
}
