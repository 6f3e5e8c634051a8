package upload

import com.google.gson.annotations.SerializedName

/**
 * A requisite file under its key, its bytes in Base64.
 */
class UploadRequisiteFileRequest(
    @SerializedName("key")
    private val key: String,
    @SerializedName("file")
    private val file: String
)
