/*
 * Declares a Retrofit POST that sends one requisite file and reads the updated courier back from
 * the reply's courier field, which Gson parses.
 */
package upload

import bn.BaseApi
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import ru.mibetec.model.courier.local.models.Courier

interface UploadRequisiteFileApi : BaseApi {

    /**
     * The reply carries the courier with the uploaded requisite.
     */
    @POST("upload-requisite-file")
    fun uploadFile(@Body body: UploadRequisiteFileRequest): Single<UploadRequisiteFileResponse>

    class UploadRequisiteFileResponse(
        @SerializedName("courier")
        val courier: Courier
    )
}
