package com.zenberel.delivery.model.user.requisites.structure

/**
 * A document file. [description] is shown under the field (0: none), [help] explains what to upload,
 * [supportedMimeTypes] limit the picker and [maxSizeBytes] the upload.
 */
class FileRequisite(
    key: String,
    title: Int,
    val description: Int,
    val help: Int,
    val supportedMimeTypes: List<String>,
    val maxSizeBytes: Long = DEFAULT_MAX_SIZE_BYTES
) : Requisite(key, title, Type.FILE) {

    constructor(key: String, title: Int, description: Int, help: Int, supportedMimeTypes: List<String>, maxSizeBytes: Long, defaults: Int, marker: Any?) :
        this(key, title, description, help, supportedMimeTypes, if (isDefault(defaults, 5)) DEFAULT_MAX_SIZE_BYTES else maxSizeBytes)

    companion object {
        const val DEFAULT_MAX_SIZE_BYTES: Long = 10L * 1024 * 1024
    }
}
