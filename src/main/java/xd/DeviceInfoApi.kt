/*
 * Declares Retrofit POST endpoints for device details, analytics ids and permission state, each
 * sending a Gson-serialized JSON body. submitDeviceInfo parses the reply into a Single; the other
 * two return a Completable that only signals success or failure.
 */
package xd

import bn.BaseApi
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import we.ApplicationPermissionsRequest

interface DeviceInfoApi : BaseApi {

    /**
     * Registers the device and its push token; the reply names the app install on the server.
     */
    @POST("device-info")
    fun submitDeviceInfo(@Body body: DeviceInfoRequest): Single<DeviceInfoResponse>

    @POST("set-analytics-id")
    fun setAnalyticsId(@Body body: SetAnalyticsIdRequest): Completable

    @POST("set-application-permissions")
    fun setApplicationPermissions(@Body body: ApplicationPermissionsRequest): Completable

    /**
     * Gson fills these fields by key, and any key missing from the reply keeps the default shown.
     */
    class DeviceInfoResponse {
        @SerializedName("is_successful")
        var isSuccessful: Boolean = false

        @SerializedName("application")
        var application: Application? = null
    }

    class Application {
        @SerializedName("id")
        var id: String = ""
    }
}
