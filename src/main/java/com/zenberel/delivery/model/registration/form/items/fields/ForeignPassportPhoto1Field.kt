package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * The main page of a foreign citizen's passport.
 */
class ForeignPassportPhoto1Field(
    titleResId: Int = R.string.registration_step_requisites_passport_photo_1_title,
    hintResId: Int = R.string.registration_step_requisites_passport_photo_hint,
    isRequired: Boolean = true
) : RegistrationSingleImageField(
    fieldParam = RegistrationParam.PASSPORT_PHOTO1,
    titleResId = titleResId,
    hintResId = hintResId,
    requiredIconResId = R.drawable.icon_foreign_passport,
    photoType = Photo.Type.PASSPORT1_FOREIGN,
    required = isRequired,
    mustPreferredDocumentDirectionHorizontal = true
)
