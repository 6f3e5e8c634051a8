/*
 * Declares the residential-address document as a required file upload that accepts only the
 * application/pdf MIME type. Its key and icon are fixed, while the title, hint and description
 * resources can be overridden and are passed to FileUploadField.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import app.resources.Drawables
import app.resources.ResourceIds
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.FileUploadField

class ResidentialAddressPdfField(
    titleRes: Int = ResourceIds.residentialAddressPdfTitle,
    hintRes: Int = ResourceIds.residentialAddressPdfHint,
    descriptionRes: Int = ResourceIds.pdfUploadDescription
) : FileUploadField(
        key = RegistrationParam.RESIDENTIAL_ADDRESS_PDF,
        titleRes = titleRes,
        hintRes = hintRes,
        descriptionRes = descriptionRes,
        iconRes = Drawables.residentialAddressPdfIcon,
        mimeTypes = listOf("application/pdf"),
        required = true
    )
