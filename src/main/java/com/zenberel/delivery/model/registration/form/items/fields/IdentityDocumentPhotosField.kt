package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationMultiImageField
import resources.Strings
import ru.mibetec.model.courier.local.models.Photo

/**
 * Both sides of the courier's identity card, taken one after the other.
 */
class IdentityDocumentPhotosField(
    isRequired: Boolean = true
) : RegistrationMultiImageField(
    param1 = RegistrationParam.ID_CARD_FRONT_PHOTO,
    param2 = RegistrationParam.ID_CARD_BACK_PHOTO,
    photoType = Photo.Type.ID_CARD_FRONT_PHOTO,
    nextPhotoType = Photo.Type.ID_CARD_BACK_PHOTO,
    required = isRequired,
    titleRes = Strings.step_identity_card,
    descriptionResId = Strings.step_identity_card_photo_description
)
