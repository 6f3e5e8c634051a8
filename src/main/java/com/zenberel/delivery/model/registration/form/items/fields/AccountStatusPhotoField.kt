/*
 * Declares an editable single-image registration field that ties the ACCOUNT_STATUS_PHOTO request
 * param to the photo type of the same name, while callers may override its label, hint and
 * required flag.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import app.resources.ResourceIds2
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * Not required by default, and unlike the NBI, PAN card and passport fields it passes no example
 * photo.
 */
class AccountStatusPhotoField(
    @StringRes labelRes: Int = ResourceIds2.account_status_photo_label,
    @StringRes hintRes: Int = 0,
    required: Boolean = false
) :
    RegistrationSingleImageField(
        param = RegistrationParam.ACCOUNT_STATUS_PHOTO,
        labelRes = labelRes,
        hintRes = hintRes,
        type = Photo.Type.ACCOUNT_STATUS_PHOTO,
        required = required,
        isEditable = true
    )
