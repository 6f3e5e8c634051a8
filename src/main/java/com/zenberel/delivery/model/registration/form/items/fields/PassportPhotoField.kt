package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import app.resources.Drawables
import app.resources.ResourceIds2
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField.ImageFieldDisplayStyle
import ru.mibetec.model.courier.local.models.Photo

/**
 * It maps to PASSPORT_PHOTO1 and type PASSPORT1, with a fixed example drawable. Display style
 * defaults to SMALL, and only this field exposes it.
 */
class PassportPhotoField(
    @StringRes labelRes: Int = ResourceIds2.document_o_hint,
    @StringRes hintRes: Int = 0,
    required: Boolean = false,
    displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL,
) :
    RegistrationSingleImageField(
        param = RegistrationParam.PASSPORT_PHOTO1,
        labelRes = labelRes,
        hintRes = hintRes,
        examplePhotoRes = Drawables.example_passport_photo,
        type = Photo.Type.PASSPORT1,
        required = required,
        displayStyle = displayStyle,
        isEditable = true
    )
