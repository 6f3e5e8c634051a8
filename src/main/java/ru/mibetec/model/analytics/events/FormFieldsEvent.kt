/*
 * Registration step event whose constructor parameters are copied into annotated properties, so
 * the list of field names can be flattened first.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * The fields filled on one registration step; the list is sent joined by commas.
 */
class FormFieldsEvent(
    formStep: Int,
    fieldNames: List<String>,
    region: Int? = null,
    citizenship: String? = null,
    vehicleType: String? = null,
    employmentType: String? = null,
    promoCodeFilled: Boolean? = null
) : Event("form_fields") {
    @AnalyticsParam("form_step")
    val formStep: Int = formStep

    /**
     * joinToString with a comma and no spaces: listOf("name", "phone") becomes "name,phone", and a
     * single name stays as it is.
     */
    @AnalyticsParam("field_names")
    val fieldNames: String = fieldNames.joinToString(",")

    /**
     * This value and the ones below stay null unless the caller passes them.
     */
    @AnalyticsParam("region")
    val region: Int? = region

    @AnalyticsParam("citizenship")
    val citizenship: String? = citizenship

    @AnalyticsParam("vehicle_type")
    val vehicleType: String? = vehicleType

    @AnalyticsParam("employment_type")
    val employmentType: String? = employmentType

    @AnalyticsParam("promo_code_filled")
    val promoCodeFilled: Boolean? = promoCodeFilled
}
