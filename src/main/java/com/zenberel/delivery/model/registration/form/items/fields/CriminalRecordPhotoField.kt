package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import resources.StringRes
import ru.mibetec.model.courier.local.models.Photo

/**
 * A photo of the certificate of no criminal record.
 */
class CriminalRecordPhotoField(
    titleResId: Int = StringRes.legalCertificatePhotoTitle,
    hintResId: Int = StringRes.legalCertificatePhotoHint,
    isRequired: Boolean = false
) : RegistrationSingleImageField(
    fieldParam = RegistrationParam.LEGAL_CERTIFICATE_PHOTO,
    titleResId = titleResId,
    hintResId = hintResId,
    photoType = Photo.Type.LEGAL_CERTIFICATE_PHOTO,
    required = isRequired,
    mustPreferredDocumentDirectionHorizontal = false
)
