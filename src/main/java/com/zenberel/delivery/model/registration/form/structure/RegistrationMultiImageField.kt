package com.zenberel.delivery.model.registration.form.structure

import com.zenberel.delivery.model.registration.RegistrationParam
import ru.mibetec.model.courier.local.models.Photo

/**
 * The step-by-step form's two-photo field: the camera takes [photoType] first, then
 * [nextPhotoType].
 */
open class RegistrationMultiImageField(
    param1: RegistrationParam,
    param2: RegistrationParam,
    photoType: Photo.Type,
    nextPhotoType: Photo.Type,
    required: Boolean,
    titleRes: Int = 0,
    descriptionResId: Int = 0,
    explanationLayoutRes: Int = 0
) : RegistrationDoubleImageField(
    param1, param2, photoType, nextPhotoType, required, titleRes, descriptionResId, explanationLayoutRes
)
