/*
 * Runs phone sign-in through the app's real API client against a local backend. The backend holds
 * a courier for the phone and records the code it sends. The code request must succeed. A wrong
 * code must fail with an invalid-value parameter error and leave the courier signed out. The
 * recorded code must then sign the courier in.
 */
package com.zenberel.delivery.model.registration

import android.content.Context
import backendstub.CourierBackend
import bn.ApiBuilderFactory
import com.zenberel.delivery.model.AuthorizationProvider
import com.zenberel.delivery.model.registration.local.PhoneVerificationResult
import com.zenberel.delivery.model.registration.local.RequestVerificationCodeResult
import com.zenberel.delivery.ui.authorization.verify.models.PhoneCode
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiParameterErrorCode

/** The phone authorization through the app's own API client, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {
    /**
     * Started while the test instance is built, so each test gets a running backend; stop runs
     * after the test.
     */
    private val backend = CourierBackend().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun theCodeSentToThePhoneAuthorizesTheCourierAndAWrongOneDoesNot() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("auth", Context.MODE_PRIVATE)
        val authorization = AuthorizationProvider(preferences)
        // The client is built for the Philippines and pointed at the backend's URL, and
        // RegistrationApi is created under the name "registration".
        val api = ApiBuilderFactory(OkHttpClient(), backend.url()).create(Country.PH)
            .createApi(RegistrationApi::class, "registration")
        val provider = RegistrationProvider(api, authorization)
        val phone = "+639171234567"
        backend.addCourier(phone, "Ana", "Reyes")

        val sent = provider.requestVerificationCode(phone).blockingGet()
        assertTrue(sent is RequestVerificationCodeResult.Success)
        // The backend only has a code for this phone after the request above.
        val code = backend.sentCode(phone)!!
        // Adds one and wraps to four digits, so the result differs from any four-digit numeric
        // code: "0427" gives "0428", and "9999" gives 10000 % 10000, padded to "0000".
        val wrong = ((code.toInt() + 1) % 10000).toString().padStart(4, '0')

        // The cast throws if the wrong code is accepted, so the test fails at this line.
        val refused = provider.verifyPhone(phone, PhoneCode.Valid(wrong)).blockingGet() as PhoneVerificationResult.Failure
        assertEquals(ApiErrorCode.INVALID_PARAMETERS, refused.errorCode)
        assertEquals(ApiParameterErrorCode.INVALID_VALUE, refused.errorDetails.parameterErrorCode)
        // A refused code must not leave any stored authorization.
        assertFalse(authorization.isAuthenticated)

        val verified = provider.verifyPhone(phone, PhoneCode.Valid(code)).blockingGet()
        assertTrue(verified is PhoneVerificationResult.Success)
        assertTrue(authorization.isAuthenticated)
    }
}
