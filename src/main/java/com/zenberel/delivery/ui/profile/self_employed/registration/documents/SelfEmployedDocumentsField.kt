package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import ru.mibetec.model.courier.local.models.Photo

/**
 * A document field of self-employed registration: the requisite key it is saved under, whether it
 * is typed in or photographed, and for a photo, its photo type.
 */
enum class SelfEmployedDocumentsField(
    val key: String,
    val type: Type,
    val photoType: Photo.Type? = null,
) {
    INN("inn", Type.TEXT),
    INN_PHOTO("inn_photo", Type.PHOTO, Photo.Type.INN),
    BANK_ID("bank_id", Type.TEXT),
    BANK_ACCOUNT("bank_account", Type.TEXT);

    enum class Type { TEXT, PHOTO }
}
