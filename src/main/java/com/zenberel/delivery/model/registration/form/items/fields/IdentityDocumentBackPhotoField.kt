package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import resources.Strings
import ru.mibetec.model.courier.local.models.Photo

/**
 * The back side of the courier's identity card.
 */
class IdentityDocumentBackPhotoField(
    titleResId: Int = Strings.identity_document_back_photo_title,
    hintResId: Int = 0,
    isRequired: Boolean = false
) : RegistrationSingleImageField(
    fieldParam = RegistrationParam.ID_CARD_BACK_PHOTO,
    titleResId = titleResId,
    hintResId = hintResId,
    photoType = Photo.Type.ID_CARD_BACK_PHOTO,
    required = isRequired,
    mustPreferredDocumentDirectionHorizontal = true
)
