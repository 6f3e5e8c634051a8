/*
 * Declares the bank-statement back photo as a single-image registration field whose key and photo
 * type are fixed, while the title, hint, required flag and enabled state pass straight through to
 * RegistrationSingleImageField with overridable defaults.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import app.resources.ResourceIds
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo

class BankStatementBackPhotoField(
    titleRes: Int = ResourceIds.bankStatementBackPhotoTitle,
    hintRes: Int = 0,
    isRequired: Boolean = false,
    enabled: Boolean = true
) : RegistrationSingleImageField(
        key = RegistrationParam.BANK_ACCOUNT_STATEMENT_BACK_PHOTO,
        titleRes = titleRes,
        hintRes = hintRes,
        photoType = Photo.Type.BANK_ACCOUNT_STATEMENT_BACK_PHOTO,
        required = isRequired,
        enabled = enabled
    )
