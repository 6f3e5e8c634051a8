package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField.ImageFieldDisplayStyle
import ru.mibetec.model.courier.local.models.Photo

/**
 * Поле для загрузки второй фотографии паспорта-загранника
 */
class PassportPhoto2Field2(
        titleResId: Int = R.string.registration_step_requisites_passport_photo_2_title,
        hintResId: Int = R.string.registration_step_requisites_passport_photo_2_hint,
        required: Boolean = false,
        displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL,
        mustPreferredDocumentDirectionHorizontal: Boolean = false
) : RegistrationSingleImageField(
        fieldParam = RegistrationParam.PASSPORT_PHOTO2,
        titleResId = titleResId,
        hintResId = hintResId,
        requiredIconResId = R.drawable.icon_foreign_passport2,
        photoType = Photo.Type.PASSPORT2_FOREIGN,
        required = required,
        displayStyle = displayStyle,
        mustPreferredDocumentDirectionHorizontal = mustPreferredDocumentDirectionHorizontal
)
