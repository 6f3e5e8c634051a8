package ef

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import ru.mibetec.model.courier.local.models.Courier

/**
 * Loads the courier of a session that an earlier install of the app left on the device.
 */
interface RestoreUserApi {

    @GET("courier")
    fun loadLegacyUser(
        @Header("X-DV-Session") session: String,
        @Query("device_id") deviceId: String
    ): Single<Courier>
}
