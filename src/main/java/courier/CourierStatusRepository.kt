package courier

import android.content.SharedPreferences
import com.google.gson.annotations.SerializedName
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidy
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidyListNetworkResource
import io.reactivex.Completable
import io.reactivex.Maybe
import retrofit2.http.Body
import retrofit2.http.POST
import ru.mibetec.base.model.database.Database
import schedulers.AppSchedulers
import subsidyapi.GovernmentSubsidyApi
import time.Clock

/**
 * The government subsidies of a self-employed courier: the list the courier chooses from, the
 * ones the courier marked as received, and whether the courier has answered that question.
 */
class CourierStatusRepository(
    private val api: GovernmentSubsidyApi,
    private val saveApi: ActiveSubsidiesApi,
    database: Database,
    clock: Clock,
    private val preferences: SharedPreferences
) {

    private val subsidies = GovernmentSubsidyListNetworkResource(api, database, clock)

    /** The cached subsidy list, refreshed from the API. */
    fun subsidies(): GovernmentSubsidyListNetworkResource = subsidies

    /** The subsidy list as the API gives it now, delivered on the main thread. */
    fun getSubsidies(): Maybe<List<GovernmentSubsidy>> =
        api.queryGovernmentSubsidies()
            .map { response -> response.subsidies.map { GovernmentSubsidy(it) } }
            .toMaybe()
            .observeOn(AppSchedulers.main())

    /**
     * Sends the subsidies the courier receives; every other one counts as not received. The end
     * is delivered on the main thread.
     */
    fun saveActiveSubsidies(activeSubsidies: List<GovernmentSubsidy>): Completable =
        saveApi.saveActiveSubsidies(ActiveSubsidiesRequest(activeSubsidies.map { it.id }))
            .observeOn(AppSchedulers.main())

    fun setSubsidiesConfirmed(confirmed: Boolean) = setGovernmentSubsidyAnswered(confirmed)

    fun isGovernmentSubsidyAnswered(): Boolean = preferences.getBoolean(KEY_ANSWERED, false)

    fun setGovernmentSubsidyAnswered(answered: Boolean) {
        preferences.edit().putBoolean(KEY_ANSWERED, answered).apply()
    }

    private companion object {
        const val KEY_ANSWERED = "government_subsidy_answered"
    }
}

class ActiveSubsidiesRequest(
    @SerializedName("subsidy_ids") val subsidyIds: List<Long>
)

interface ActiveSubsidiesApi {

    @POST("save-active-government-subsidies")
    fun saveActiveSubsidies(@Body request: ActiveSubsidiesRequest): Completable
}
