/*
 * Checks that saving one option of an options-list requisite sends it through the profile API. It
 * also checks that the courier from the API's reply replaces the stored one. The API object
 * records every map it gets in sent and always answers with the same courier, whose id is 7. The
 * other collaborators get fixed or never-completing replies, so the edit call is the only one that
 * can finish and change state. Once the Completable returns, the test checks both the recorded
 * request and the courier provider.
 */
package com.zenberel.delivery.model.profile_settings

import abtesting.AbTestingApi
import abtesting.AbTestingProvider
import android.content.Context
import com.google.gson.Gson
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryPreferences
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.appconfig.client.local.RemoteConfig
import ru.mibetec.model.appconfig.server.local.AppConfig
import ru.mibetec.model.appconfig.server.remote.AppConfigApi
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.CourierStorage
import ru.mibetec.model.courier.local.models.ContractsStatistics
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.DeviceStatus
import ru.mibetec.model.courier.remote.CourierApi
import ru.mibetec.model.server_locale.ServerLocaleProvider
import upload.UploadRequisiteFileApi
import upload.UploadRequisiteFileRequest

@RunWith(RobolectricTestRunner::class)
class ProfileSettingsProviderTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Built from a JSON object that holds only an id, so the reply's courier can be recognised by
     * id 7.
     */
    private val edited = Courier(
        CourierEntity.fromJson(JSONObject().put("id", 7), emptyList()),
        ContractsStatistics(),
        DeviceStatus.APPROVED
    )
    /**
     * Collects the request maps in call order, so an extra or missing call shows up in the list
     * comparison.
     */
    private val sent = ArrayList<Map<String, Any>>()
    private val api = object : ProfileSettingsApi {
        // Records the map before replying, so sent already holds it when the returned Single
        // emits.
        override fun editCourierProfile(requisites: Map<String, Any>): Single<Courier> {
            sent.add(requisites)
            return Single.just(edited)
        }
        override fun sendEmailConfirmation() = Completable.complete()
    }
    private val courierApi = object : CourierApi {
        override fun getCourier() = Single.just(edited)
        override fun setWorkingStatus(body: CourierApi.WorkingStatusRequest) = Single.just(edited)
        override fun setTaxiAutoAssign(body: CourierApi.TaxiAutoAssignRequest) = Single.just(edited)
        override fun deleteAccount(body: CourierApi.DeleteAccountRequest) = Completable.complete()
    }
    /**
     * Never replies, so no experiment is loaded during the test.
     */
    private val abTestingApi = object : AbTestingApi {
        override fun getExperiments() = Single.never<abtesting.ExperimentsResponse>()
    }
    private val configApi = object : AppConfigApi {
        override fun getAppConfig() = Single.just(AppConfig())
        override fun getRemoteConfig() = Single.just(RemoteConfig())
    }
    /**
     * The upload never replies, so saving an option must not wait on it.
     */
    private val uploadApi = object : UploadRequisiteFileApi {
        override fun uploadFile(body: UploadRequisiteFileRequest) =
            Single.never<UploadRequisiteFileApi.UploadRequisiteFileResponse>()
    }

    @Test
    fun aSavedOptionGoesToTheApiAndItsReplyBecomesTheCourier() {
        // The same CourierProvider goes into the settings provider and is read afterwards. This is
        // how the test sees that the reply reached it.
        val courierProvider = CourierProvider(
            courierApi,
            CourierStorage(application.getSharedPreferences("courier", Context.MODE_PRIVATE))
        )
        val provider = ProfileSettingsProvider(
            AbTestingProvider(application, abTestingApi, CountryPreferences(application.getSharedPreferences("country", Context.MODE_PRIVATE))),
            api,
            Country.RU,
            AppConfigProvider(configApi, application.getSharedPreferences("config", Context.MODE_PRIVATE), Gson()),
            ServerLocaleProvider(),
            uploadApi,
            courierProvider
        )

        // The second argument, 3, is the chosen option. blockingAwait waits until the edit and the
        // courier update have finished.
        provider.saveOptionsListRequisite(OptionsListRequisite("bank_id", 0), 3).blockingAwait()

        // In a single request, the option reaches the API as the string "3" under the requisite's
        // key.
        assertEquals(listOf(mapOf("bank_id" to "3")), sent)
        // Matches the id of the courier that editCourierProfile returned.
        assertEquals(7, courierProvider.courier.id)
    }
}
