package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import app.resources.Drawables
import app.resources.ResourceIds2
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * Unlike most photo fields here, it has a default hint. It is optional and editable, with a fixed
 * example drawable.
 */
class PanCardPhotoField(
    @StringRes labelRes: Int = ResourceIds2.pan_card_photo_label,
    @StringRes hintRes: Int = ResourceIds2.pan_card_photo_hint,
    required: Boolean = false
) :
    RegistrationSingleImageField(
        param = RegistrationParam.PAN_CARD_PHOTO,
        labelRes = labelRes,
        hintRes = hintRes,
        examplePhotoRes = Drawables.example_pan_card_photo,
        type = Photo.Type.PAN_CARD_PHOTO,
        required = required,
        isEditable = true
    )
