/*
 * Checks that the registration form provider persists a form and can retry a failed load. Each
 * provider() call builds a new provider over the same named SharedPreferences, so a second
 * provider reads what the first one saved, as after a restart. Before each test, the IO scheduler
 * is swapped for a trampoline so IO work runs on the calling thread; it is reset afterwards so
 * other tests keep the default schedulers. The second test changes the address catalog's reply
 * between calls to show that a failed load is not kept.
 */
package com.zenberel.delivery.model.registration.form

import abtesting.AbTestingApi
import abtesting.AbTestingProvider
import addresscatalog.AddressCatalogApi
import addresscatalog.AddressCatalogProvider
import addresses.AddressCatalog
import android.content.Context
import com.google.gson.Gson
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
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
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.remote.CourierApi
import ru.mibetec.model.region.RegionProvider
import ru.mibetec.model.region.local.Region
import ru.mibetec.model.region.remote.RegionApi
import ru.mibetec.model.vehicle.VehicleProviderContract
import ru.mibetec.model.vehicle.local.CourierTransportType

@RunWith(RobolectricTestRunner::class)
class RegistrationFormProviderTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Default AppConfig and RemoteConfig, so the form is built from the default configuration.
     */
    private val configApi = object : AppConfigApi {
        override fun getAppConfig() = Single.just(AppConfig())
        override fun getRemoteConfig() = Single.just(RemoteConfig())
    }
    /**
     * The courier is never loaded, so building the form must not wait on it.
     */
    private val courierApi = object : CourierApi {
        override fun getCourier() = Single.never<Courier>()
        override fun setWorkingStatus(body: CourierApi.WorkingStatusRequest) = Single.never<Courier>()
        override fun setTaxiAutoAssign(body: CourierApi.TaxiAutoAssignRequest) = Single.never<Courier>()
        override fun deleteAccount(body: CourierApi.DeleteAccountRequest) = Completable.complete()
    }
    private val regionApi = object : RegionApi {
        override fun getRegions() = Single.just(emptyList<Region>())
    }
    private val abTestingApi = object : AbTestingApi {
        override fun getExperiments() = Single.never<abtesting.ExperimentsResponse>()
    }
    private val addressCatalogApi = object : AddressCatalogApi {
        override fun getAddressCatalog() = Single.never<AddressCatalog>()
    }
    /**
     * No transport types, so any step built from them offers no choices.
     */
    private val vehicles = object : VehicleProviderContract {
        override val transportTypes = emptyList<CourierTransportType>()
    }

    /**
     * The defaults give a Russian form whose address catalog never replies. The second test passes
     * its own catalog and country.
     */
    private fun provider(country: Country = Country.RU, addresses: AddressCatalogApi = addressCatalogApi): RegistrationFormProvider {
        val courierProvider = CourierProvider(
            courierApi,
            CourierStorage(application.getSharedPreferences("courier", Context.MODE_PRIVATE))
        )
        return RegistrationFormProvider(
            AppConfigProvider(configApi, application.getSharedPreferences("config", Context.MODE_PRIVATE), Gson()),
            vehicles,
            RegionProvider(regionApi, application.getSharedPreferences("regions", Context.MODE_PRIVATE), Gson(), courierProvider),
            AbTestingProvider(application, abTestingApi, CountryPreferences(application.getSharedPreferences("country", Context.MODE_PRIVATE))),
            AddressCatalogProvider(addresses),
            application,
            country
        )
    }

    @Before
    fun runIoHere() {
        // Work subscribed on Schedulers.io() runs at once on this thread, so blockingGet and
        // test() see finished results.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Undoes the scheduler swap together with any other RxJava hooks.
        RxJavaPlugins.reset()
    }

    @Test
    fun theStepAndPhoneOfASavedFormAreBackAfterARestart() {
        val provider = provider()
        val form = provider.loadRegistrationForm(RegistrationForm.Version.V1).blockingGet()
        // Picks the first step that holds a block matching "email", so the test does not rely on
        // the order of the steps.
        val emailStep = form.steps.first { step -> step.blocks.any { it.matches("email") } }
        // Makes that step the current one, so a restored form that started at its first step would
        // fail the check.
        form.moveTo(form.findStep(emailStep.stepId)!!)
        form.phone = "+79001234567"
        // Only what is saved here reaches the preferences that the second provider reads.
        provider.saveRegistrationForm(form).blockingAwait()

        // A new provider rather than the saved form object, so the step and phone must come back
        // from storage.
        val restored = provider().loadRegistrationForm(RegistrationForm.Version.V1).blockingGet()
        assertEquals(emailStep.stepId, restored.currentStep.stepId)
        assertEquals("+79001234567", restored.phone)
    }

    @Test
    fun aFormWhoseFirstLoadFailedLoadsOnTheNextTry() {
        // The API object reads this var on every call, so reassigning it changes the next reply.
        var catalog: Single<AddressCatalog> = Single.error(IOException("no network"))
        val provider = provider(Country.PH, object : AddressCatalogApi {
            override fun getAddressCatalog() = catalog
        })
        // The Philippine V2 form is expected to need the address catalog, so the failing catalog
        // makes this first load fail once.
        assertEquals(1, provider.loadRegistrationForm(RegistrationForm.Version.V2).test().errorCount())

        catalog = Single.just(AddressCatalog())
        // The same provider, after the catalog recovers, must load the form instead of replaying
        // the earlier error.
        assertNotNull(provider.loadRegistrationForm(RegistrationForm.Version.V2).blockingGet())
    }
}
