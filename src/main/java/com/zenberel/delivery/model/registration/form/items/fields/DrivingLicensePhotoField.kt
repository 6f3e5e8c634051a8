package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * Imagefield для загрузки фотографии Driving License
 */
class DrivingLicensePhotoField(
        titleResId: Int = R.string.registration_field_driving_license_title,
        hintResId: Int = R.string.registration_field_driving_license_hint,
        iconResId: Int = R.drawable.ic_single_image_driving_license_border_24,
        required: Boolean = false
) : RegistrationSingleImageField(
        fieldParam = RegistrationParam.DRIVING_LICENSE_PHOTO,
        titleResId = titleResId,
        photoType = Photo.Type.DRIVING_LICENSE_PHOTO,
        hintResId = hintResId,
        requiredIconResId = iconResId,
        required = required,
        mustPreferredDocumentDirectionHorizontal = true
)
