/*
 * Holds one picked file for the registration request: the picker offers mimeTypes, the chosen File
 * is stored through updateFile or the file property, validate fails only when a required field has
 * none, and the file is written to and restored from the request under param.
 */
package com.zenberel.delivery.model.registration.form.structure

import application.AppContext
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RequestBuilder
import java.io.File

/**
 * A field holding a document file under [param], limited to [mimeTypes] and [maxFileSize] bytes.
 * [hintRes] is shown under it, [helpTextRes] explains what to upload.
 */
open class FileUploadField(
    val param: RegistrationParam,
    val titleRes: Int,
    val hintRes: Int,
    val helpTextRes: Int,
    val iconRes: Int,
    val mimeTypes: List<String>,
    required: Boolean,
    val maxFileSize: Long = DEFAULT_MAX_FILE_SIZE
) : RegistrationField(required, param) {

    /**
     * Positional alternative to the primary constructor; descriptionRes becomes helpTextRes and
     * the size limit is the default.
     */
    constructor(
        key: RegistrationParam,
        titleRes: Int,
        hintRes: Int,
        descriptionRes: Int,
        iconRes: Int,
        mimeTypes: List<String>,
        required: Boolean
    ) : this(param = key, titleRes = titleRes, hintRes = hintRes, helpTextRes = descriptionRes, iconRes = iconRes,
        mimeTypes = mimeTypes, required = required, maxFileSize = DEFAULT_MAX_FILE_SIZE)

    /**
     * Here descriptionResId becomes helpTextRes and warningResId becomes hintRes, with the default
     * size limit.
     */
    constructor(
        fieldParam: RegistrationParam,
        titleResId: Int,
        descriptionResId: Int,
        warningResId: Int,
        uploadButtonTitleResId: Int,
        required: Boolean,
        allowedExtensions: List<String>
    ) : this(param = fieldParam, titleRes = titleResId, hintRes = warningResId, helpTextRes = descriptionResId,
        iconRes = uploadButtonTitleResId, mimeTypes = allowedExtensions, required = required,
        maxFileSize = DEFAULT_MAX_FILE_SIZE)

    var file: File? = null

    /** What the file picker offers: the allowed types. */
    val pickerType: Collection<String> get() = mimeTypes

    /**
     * Renamed for the JVM because the file property already generates a setFile(File?) setter with
     * the same signature.
     */
    @JvmName("updateFile")
    fun setFile(file: File?) {
        this.file = file
    }

    val title: String get() = if (titleRes == 0) "" else AppContext.get().getString(titleRes)

    override fun validate(): ValidationError? =
        if (required && file == null) ValidationError.REQUIRED_FIELD_EMPTY else null

    override fun writeToRequest(requestBuilder: RequestBuilder) {
        requestBuilder.put(param, file)
    }

    override fun readFromRequest(requestBuilder: RequestBuilder) {
        // Anything stored under param that is not a File leaves the field empty.
        file = requestBuilder[param] as? File
    }

    companion object {
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes, that is 10 MiB.
         */
        const val DEFAULT_MAX_FILE_SIZE: Long = 10L * 1024 * 1024
    }
}
