/*
 * Declares the bank-statement front photo as a single-image registration field with a fixed key
 * and photo type. Its title, hint and required flag can be overridden, but the field is always
 * constructed enabled, unlike the back-photo field.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import app.resources.ResourceIds
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo

class BankStatementFrontPhotoField(
    titleRes: Int = ResourceIds.bankStatementFrontPhotoTitle,
    hintRes: Int = ResourceIds.bankStatementFrontPhotoHint,
    isRequired: Boolean = false
) : RegistrationSingleImageField(
        key = RegistrationParam.BANK_ACCOUNT_STATEMENT_FRONT_PHOTO,
        titleRes = titleRes,
        hintRes = hintRes,
        photoType = Photo.Type.BANK_ACCOUNT_STATEMENT_FRONT_PHOTO,
        required = isRequired,
        enabled = true
    )
