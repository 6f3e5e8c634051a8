package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import app.resources.Drawables
import app.resources.ResourceIds2
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * Optional by default and always editable. It shows a fixed example drawable, and only label, hint
 * and required vary.
 */
class NbiClearancePhotoField(
    @StringRes labelRes: Int = ResourceIds2.nbi_clearance_photo_label,
    @StringRes hintRes: Int = 0,
    required: Boolean = false
) :
    RegistrationSingleImageField(
        param = RegistrationParam.NBI_CLEARANCE_PHOTO,
        labelRes = labelRes,
        hintRes = hintRes,
        examplePhotoRes = Drawables.example_nbi_clearance_photo,
        type = Photo.Type.NBI_CLEARANCE_PHOTO,
        required = required,
        isEditable = true
    )
