/*
 * Represents one step of a registration form as an ordered list of form items, linked to its
 * neighbouring steps through next and previous in a doubly linked chain. isLast depends only on
 * next, so whoever builds the chain must set next on every step except the final one. findField
 * finds an item in the step by its runtime class. trackFormStepFilled uses findField to read the
 * chosen region, citizenship, transport type, employment type and promo code, then sends one
 * analytics event for the step.
 */
package com.zenberel.delivery.model.registration.form.structure

import com.zenberel.delivery.model.registration.form.items.fields.CitizenshipField
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentTypeField
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import com.zenberel.delivery.model.registration.form.items.fields.TransportTypeField
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.FormFieldsEvent

class RegistrationFormStep(
    var index: Int,
    val stepId: Int,
    val title: String,
    val blocks: MutableList<RegistrationFormItem>
) {
    /**
     * Links to the neighbouring steps. Both start as null and are assigned from outside after
     * construction.
     */
    var next: RegistrationFormStep? = null
    var previous: RegistrationFormStep? = null
    var isEnabled = true

    val isLast: Boolean
        get() = this.next == null

    /**
     * Only an exact class match counts, because of the identity check on javaClass, so a subclass
     * of fieldClass is not found. The first matching item is cast and returned, or null if no item
     * matches.
     */
    fun <T> findField(fieldClass: Class<T>): T? {
        val itemWithClass =
            this.blocks.firstOrNull { it.javaClass === fieldClass }
        return itemWithClass?.let(fieldClass::cast)
    }

    fun trackFormStepFilled() {
        // The event uses a 1-based step number, so index 0 is reported as step 1.
        val formStep = index + 1
        // Hidden fields are skipped. A visible field with several registration keys adds one name
        // per key, so two fields with 2 and 1 keys give three names.
        val filledFieldNames = blocks
            .filterIsInstance<RegistrationField>()
            .filter { it.isVisible }
            .map { it.registrationKeys.toList() }
            .flatten()
            .map { it.paramName }

        val carTypeId =
            (findField(TransportTypeField::class.java) as? TransportTypeField)?.transportTypeCode?.toString()
        val region =
            (findField(RegionField::class.java) as? RegionField)?.region?.id
        val citizenship =
            (findField(CitizenshipField::class.java) as? CitizenshipField)?.citizenship?.serverName
        val employmentType =
            (findField(PreferredEmploymentTypeField::class.java) as? PreferredEmploymentTypeField)?.preferredEmploymentType?.serverName
        // This is null when the step has no promo code field. It is false when the field exists
        // but its code is null or blank.
        val promoCodeFilled = (findField(PromoCodeField::class.java) as? PromoCodeField)
            ?.let { !it.promoCode.isNullOrBlank() }

        Analytics.trackEvent(
            FormFieldsEvent(
                formStep = formStep,
                fieldNames = filledFieldNames,
                region = region,
                citizenship = citizenship,
                vehicleType = carTypeId,
                employmentType = employmentType,
                promoCodeFilled = promoCodeFilled
            )
        )
    }
}
