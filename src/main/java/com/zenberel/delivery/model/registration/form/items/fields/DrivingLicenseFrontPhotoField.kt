package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * Imagefield для загрузки фотографии лицевой части Driving license
 */
class DrivingLicenseFrontPhotoField(
        titleResId: Int = R.string.registration_field_driving_license_front_photo_title,
        hintResId: Int = R.string.registration_field_driving_license_front_photo_hint,
        iconResId: Int = R.drawable.basic_camera_icon,
        required: Boolean = false
) : RegistrationSingleImageField(
        fieldParam = RegistrationParam.DRIVING_LICENSE_FRONT_PHOTO,
        titleResId = titleResId,
        hintResId = hintResId,
        requiredIconResId = iconResId,
        photoType = Photo.Type.DRIVING_LICENSE_FRONT_PHOTO,
        required = required,
        mustPreferredDocumentDirectionHorizontal = true
)
