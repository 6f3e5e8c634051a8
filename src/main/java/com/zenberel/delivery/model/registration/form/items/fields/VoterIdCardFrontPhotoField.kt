package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * Imagefield для загрузки фотографии лицевой части Voter ID Card
 */
class VoterIdCardFrontPhotoField(
    titleResId: Int = R.string.voterIdCardFrontPhoto,
    hintResId: Int = 0,
    required: Boolean = false
): RegistrationSingleImageField(
    fieldParam = RegistrationParam.VOTER_ID_CARD_FRONT_PHOTO,
    titleResId = titleResId,
    hintResId = hintResId,
    photoType = Photo.Type.VOTER_ID_CARD_FRONT_PHOTO,
    required = required,
    mustPreferredDocumentDirectionHorizontal = true
)
