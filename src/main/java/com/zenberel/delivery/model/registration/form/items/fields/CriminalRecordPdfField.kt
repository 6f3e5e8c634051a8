package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.FileUploadField

/**
 * Поле для загрузки криминального отчета в .pdf формате
 */
class CriminalRecordPdfField(
        titleResId: Int = R.string.registration_field_criminal_record_pdf_title,
        hintResId: Int = R.string.registration_field_criminal_record_pdf_hint,
        descriptionResId: Int = R.string.registration_field_criminal_record_pdf_description
) : FileUploadField(
        fieldParam = RegistrationParam.CRIMINAL_RECORD_PDF,
        titleResId = titleResId,
        descriptionResId = descriptionResId,
        warningResId = hintResId,
        uploadButtonTitleResId = R.drawable.icon_upload,
        allowedExtensions = listOf("application/pdf"),
        required = true
)
