package com.zenberel.delivery.model.registration.form.items.fields

import app.resources.Drawables
import app.resources.ResourceIds
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField.ImageFieldDisplayStyle
import ru.mibetec.model.courier.local.models.Photo

/**
 * Image field for PASSPORT_PHOTO2. It defaults to optional, disabled and SMALL style. Callers
 * cannot override the background drawable or the photo type.
 */
class PassportPhoto2Field(
    titleRes: Int = ResourceIds.passportPhoto2Title,
    hintRes: Int = 0,
    isRequired: Boolean = false,
    displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL,
    enabled: Boolean = false
) : RegistrationSingleImageField(
    key = RegistrationParam.PASSPORT_PHOTO2,
    titleRes = titleRes,
    hintRes = hintRes,
    drawableBackgroundResId = Drawables.passportPhoto2Background,
    photoType = Photo.Type.PASSPORT2,
    required = isRequired,
    displayStyle = displayStyle,
    enabled = enabled
) {
    /**
     * The page with the passport number is asked for only where the number applies; switched off,
     * the field is hidden and left out of the request.
     */
    fun enablePassportNumberField(enabled: Boolean) {
        isEnabled = enabled
    }
}
