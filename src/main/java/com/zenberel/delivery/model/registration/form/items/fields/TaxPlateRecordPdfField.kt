/*
 * Declares the tax plate record as a required file upload limited to application/pdf. Its key and
 * icon are fixed, and the title, hint and description resources can be overridden before they go
 * to FileUploadField.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import app.resources.Drawables
import app.resources.ResourceIds
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.FileUploadField

class TaxPlateRecordPdfField(
    titleRes: Int = ResourceIds.taxPlateRecordPdfTitle,
    hintRes: Int = ResourceIds.taxPlateRecordPdfHint,
    descriptionRes: Int = ResourceIds.pdfUploadDescription
) : FileUploadField(
        key = RegistrationParam.TAX_PLATE_RECORD_PDF,
        titleRes = titleRes,
        hintRes = hintRes,
        descriptionRes = descriptionRes,
        iconRes = Drawables.taxPlateRecordPdfIcon,
        mimeTypes = listOf("application/pdf"),
        required = true
    )
