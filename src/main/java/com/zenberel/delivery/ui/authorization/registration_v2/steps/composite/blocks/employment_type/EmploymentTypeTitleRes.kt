/*
 * Maps each preferred employment type to the string resource of its title. The when has no else
 * branch, so a newly added type will not compile until it gets a title here.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type

import androidx.annotation.StringRes
import com.zenberel.delivery.R
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentType

/**
 * The title that an employment type option shows.
 */
@StringRes
fun employmentTypeTitleRes(type: PreferredEmploymentType): Int = when (type) {
    PreferredEmploymentType.FULL_TIME -> R.string.preferred_employment_type_full_time
    PreferredEmploymentType.FLEXIBLE_HOURS -> R.string.preferred_employment_type_flexible_hours
    PreferredEmploymentType.EXPRESS_DELIVERY -> R.string.preferred_employment_type_express_delivery
}
