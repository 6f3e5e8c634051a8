/*
 * Declares an editable single-image field that ties the ADDRESS_CONFIRMATION_PHOTO param to its
 * matching photo type and shows an example drawable, while callers may override its label, hint
 * and required flag.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import app.resources.Drawables
import app.resources.ResourceIds2
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * Unlike the separate front and back address fields, this one supplies examplePhotoRes, and its
 * default label differs from theirs.
 */
class AddressConfirmationPhotoField(
    @StringRes labelRes: Int = ResourceIds2.passport_rc_hint,
    @StringRes hintRes: Int = 0,
    required: Boolean = false
) :
    RegistrationSingleImageField(
        param = RegistrationParam.ADDRESS_CONFIRMATION_PHOTO,
        labelRes = labelRes,
        hintRes = hintRes,
        examplePhotoRes = Drawables.example_address_confirmation_photo,
        type = Photo.Type.ADDRESS_CONFIRMATION_PHOTO,
        required = required,
        isEditable = true
    )
