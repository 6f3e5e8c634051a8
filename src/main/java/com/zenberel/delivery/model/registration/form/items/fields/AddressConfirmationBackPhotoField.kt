/*
 * Declares an editable single-image field that ties the ADDRESS_CONFIRMATION_BACK_PHOTO param to
 * its matching photo type, while callers may override its label, hint and required flag.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import app.resources.ResourceIds2
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * Not required by default, and, like its front-side counterpart, it passes no example photo,
 * unlike AddressConfirmationPhotoField.
 */
class AddressConfirmationBackPhotoField(
    @StringRes labelRes: Int = ResourceIds2.document_rc_hint,
    @StringRes hintRes: Int = 0,
    required: Boolean = false
) :
    RegistrationSingleImageField(
        param = RegistrationParam.ADDRESS_CONFIRMATION_BACK_PHOTO,
        labelRes = labelRes,
        hintRes = hintRes,
        type = Photo.Type.ADDRESS_CONFIRMATION_BACK_PHOTO,
        required = required,
        isEditable = true
    )
