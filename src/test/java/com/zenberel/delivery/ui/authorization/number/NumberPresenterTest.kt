/*
 * Checks NumberPresenter's phone rule: after a valid number is replaced by a short one, pressing
 * Next throws IllegalStateException, opens no verification and sends no code. The presenter is
 * built on a real RegistrationApi that talks over HTTP to a CourierBackend started for the test.
 * It also gets a coordinator that records only openVerification, a form provider with no saved
 * form, and shared preferences named "number". presenter() must run before any Rx work, because it
 * routes the io scheduler to trampoline; stop() undoes this after each test and stops the backend.
 */
package com.zenberel.delivery.ui.authorization.number

import android.content.Context
import android.os.Looper
import backendstub.CourierBackend
import bn.ApiBuilderFactory
import com.google.gson.Gson
import com.zenberel.delivery.model.AuthorizationProvider
import com.zenberel.delivery.model.registration.RegistrationApi
import com.zenberel.delivery.model.registration.RegistrationProvider
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import esia.FakeEsiaProvider
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import marketing.MarketingSettingsProvider
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import registration.RegistrationCoordinator
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringsProvider
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.shared.registration.VerificationSpec

/** The phone entry rule that the start's tests do not reach (Next is off for an invalid phone): the presenter refuses it even after a valid one. */
@RunWith(RobolectricTestRunner::class)
class NumberPresenterTest {
    /**
     * Started when the class is constructed, and JUnit builds one instance per test, so each test
     * gets its own backend, which stop() shuts down.
     */
    private val backend = CourierBackend().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the phone and spec of the last openVerification call; it stays null unless the
     * presenter navigates to verification, which the test asserts did not happen.
     */
    private var opened: Pair<String, VerificationSpec>? = null
    /**
     * Only openVerification records anything; the other callbacks do nothing, so a navigation
     * through them would go unnoticed.
     */
    private val coordinator = object : RegistrationCoordinator {
        override fun openVerification(phone: String, spec: VerificationSpec) { opened = phone to spec }
        override fun onEsiaSelected() {}
        override fun navigateBack() {}
        override fun cancel() {}
        override fun openMarketingPreferences() {}
    }
    /** No registration form saved yet: the screen has to request a code. */
    private val noForm = object : RegistrationFormProvider2 {
        override fun getVersion() = RegistrationForm.Version.V1
        // Null for every version, so the presenter finds no saved form whatever version it asks
        // for.
        override fun getForm(version: RegistrationForm.Version): RegistrationForm? = null
        override fun loadRegistrationForm(version: RegistrationForm.Version): io.reactivex.Single<RegistrationForm> = TODO()
        override fun resetForm(version: RegistrationForm.Version): io.reactivex.Completable = TODO()
        override fun saveRegistrationForm(form: RegistrationForm): io.reactivex.Completable = TODO()
    }

    private fun presenter(): NumberPresenter {
        // Trampoline runs io work on the calling thread, so any backend request made by
        // onNextStepPressed completes before the assertions; the handler has to be set before the
        // presenter subscribes.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The API is built for Country.PH against this test's backend URL, under the name
        // "registration".
        val api = ApiBuilderFactory(OkHttpClient(), backend.url()).create(Country.PH)
            .createApi(RegistrationApi::class, "registration")
        // The same preferences feed both AppConfigProvider and AuthorizationProvider, so they
        // share whatever the presenter stores.
        val preferences = app.getSharedPreferences("number", Context.MODE_PRIVATE)
        return NumberPresenter(
            coordinator = coordinator,
            appConfigProvider = AppConfigProvider(null, preferences, Gson()),
            phoneFormatUtils = PhoneFormatUtils(Country.PH),
            registrationFormProvider = noForm,
            registrationProvider = RegistrationProvider(api, AuthorizationProvider(preferences)),
            registrationFormVersion = RegistrationForm.Version.V1,
            marketingSettingsProvider = MarketingSettingsProvider(app),
            tallaLiaProvider = FakeEsiaProvider(),
            strings = StringsProvider(app),
            isRootNavigationAllowed = false
        )
    }

    @After
    fun stop() {
        RxJavaPlugins.reset()
        backend.stop()
    }

    @Test
    fun anInvalidPhoneIsRefusedEvenAfterAValidOne() {
        val presenter = presenter()
        // First a full number, then a truncated one; the last value passed to onPhoneChanged is
        // the one Next has to judge.
        presenter.onPhoneChanged("+639171234567")
        presenter.onPhoneChanged("+63917")

        val refused = runCatching { presenter.onNextStepPressed() }.exceptionOrNull()
        // Idling the main looper runs any task posted to it, so a queued navigation would have set
        // opened before the assertions read it.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(refused is IllegalStateException)
        assertNull(opened)
        // No code request for the short number reached the backend.
        assertNull(backend.sentCode("+63917"))
    }
}
