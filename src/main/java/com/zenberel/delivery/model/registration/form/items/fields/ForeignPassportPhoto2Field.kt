package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * The page of a foreign citizen's passport that comes after the main one.
 */
class ForeignPassportPhoto2Field(
    titleResId: Int = R.string.registration_step_requisites_passport_photo_2_title,
    hintResId: Int = R.string.registration_step_requisites_passport_photo_2_hint,
    isRequired: Boolean = true
) : RegistrationSingleImageField(
    fieldParam = RegistrationParam.PASSPORT_PHOTO2,
    titleResId = titleResId,
    hintResId = hintResId,
    requiredIconResId = R.drawable.icon_foreign_passport,
    photoType = Photo.Type.PASSPORT2_FOREIGN,
    required = isRequired,
    mustPreferredDocumentDirectionHorizontal = true
)
