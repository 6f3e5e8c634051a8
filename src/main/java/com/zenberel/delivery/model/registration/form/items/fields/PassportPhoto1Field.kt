package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField.ImageFieldDisplayStyle
import ru.mibetec.model.courier.local.models.Photo

/**
 * Поле для загрузки первой фотографии паспорта-загранника
 */
class PassportPhoto1Field(
        titleResId: Int = R.string.registration_step_requisites_passport_photo_1_title,
        hintResId: Int = R.string.registration_step_requisites_passport_photo_hint,
        required: Boolean = false,
        displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL
) : RegistrationSingleImageField(
        fieldParam = RegistrationParam.PASSPORT_PHOTO1,
        titleResId = titleResId,
        hintResId = hintResId,
        requiredIconResId = R.drawable.icon_foreign_passport,
        photoType = Photo.Type.PASSPORT1_FOREIGN,
        required = required,
        displayStyle = displayStyle,
        mustPreferredDocumentDirectionHorizontal = true
)
