package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * A failed file upload on registration: the params (or error) it concerned and the device mark
 * that the caller gives (its id, or whether it is an emulator or tablet). Both are sent as text.
 */
class FileUploadErrorEvent(
    fileUploadParamNames: Any?,
    deviceId: Any?
) : Event("file_upload_error") {
    @AnalyticsParam("file_upload_param_names")
    val fileUploadParamNames: String? = (fileUploadParamNames as? Iterable<*>)?.joinToString(",") ?: fileUploadParamNames?.toString()

    @AnalyticsParam("device_id")
    val deviceId: String? = deviceId?.toString()
}
