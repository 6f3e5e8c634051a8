package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField.ImageFieldDisplayStyle
import ru.mibetec.model.courier.local.models.Photo

/**
 * Поле для загрузки фотографии лица.
 */
class FacePhotoField(
        titleResId: Int = R.string.registration_field_face_photo_title,
        hintResId: Int = R.string.registration_field_face_photo_hint,
        iconResId: Int = R.drawable.icon_selfie,
        required: Boolean = false,
        displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL
) : RegistrationSingleImageField(
        fieldParam = RegistrationParam.FACE_PHOTO,
        titleResId = titleResId,
        hintResId = hintResId,
        photoType = Photo.Type.FACE,
        requiredIconResId = iconResId,
        required = required,
        displayStyle = displayStyle,
        mustPreferredDocumentDirectionHorizontal = true
)
