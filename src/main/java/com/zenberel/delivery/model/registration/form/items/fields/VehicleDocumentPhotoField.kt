package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import resources.StringRes
import ru.mibetec.model.courier.local.models.Photo

/**
 * A photo of the vehicle's registration certificate.
 */
class VehicleDocumentPhotoField(
    titleResId: Int = StringRes.crvPhotoTitle,
    hintResId: Int = 0,
    isRequired: Boolean = false
) : RegistrationSingleImageField(
    fieldParam = RegistrationParam.CRV_PHOTO,
    titleResId = titleResId,
    hintResId = hintResId,
    photoType = Photo.Type.CRV_PHOTO,
    required = isRequired,
    mustPreferredDocumentDirectionHorizontal = true
)
