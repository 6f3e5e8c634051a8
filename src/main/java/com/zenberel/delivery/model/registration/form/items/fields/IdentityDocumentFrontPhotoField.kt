package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import resources.Strings
import ru.mibetec.model.courier.local.models.Photo

/**
 * The front side of the courier's identity card.
 */
class IdentityDocumentFrontPhotoField(
    titleResId: Int = Strings.identity_document_front_photo_title,
    hintResId: Int = 0,
    isRequired: Boolean = false
) : RegistrationSingleImageField(
    fieldParam = RegistrationParam.ID_CARD_FRONT_PHOTO,
    titleResId = titleResId,
    hintResId = hintResId,
    photoType = Photo.Type.ID_CARD_FRONT_PHOTO,
    required = isRequired,
    mustPreferredDocumentDirectionHorizontal = true
)
