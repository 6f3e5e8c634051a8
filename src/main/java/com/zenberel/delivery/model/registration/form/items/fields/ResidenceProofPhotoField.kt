package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * A photo of a paper that proves where the courier lives.
 */
class ResidenceProofPhotoField(
    titleResId: Int,
    hintResId: Int,
    isRequired: Boolean
) : RegistrationSingleImageField(
    fieldParam = RegistrationParam.ADDRESS_CONFIRMATION_PHOTO,
    titleResId = titleResId,
    hintResId = hintResId,
    photoType = Photo.Type.ADDRESS_CONFIRMATION_PHOTO,
    required = isRequired,
    mustPreferredDocumentDirectionHorizontal = false
)
