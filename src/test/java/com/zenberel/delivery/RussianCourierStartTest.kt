package com.zenberel.delivery

import android.content.Context
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryPreferences
import ru.mibetec.model.courier.local.models.ContractsStatistics
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.DeviceStatus
import session.LegacyUser

/** The app's start on a device whose courier works in Russia, where the support chat is JivoSite's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RussianCourierStartTest.RussianApplication::class)
class RussianCourierStartTest {

    /** The app started with Russia as its country, as it is once a Russian courier has signed in. */
    class RussianApplication : AppStartTest.StartApplication() {
        override fun attachBaseContext(base: Context) {
            base.getSharedPreferences(CountryPreferences::class.java.name, Context.MODE_PRIVATE).edit()
                .putString("current_country", Country.RU.countryCode).commit()
            super.attachBaseContext(base)
        }
    }

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun aRussianCourierStartsTheAppAndReachesTheTabs() {
        val session = backend.addCourier("79161800001", "Olga", "Ivanova")
        val courier = Courier(CourierEntity.fromJson(JSONObject(backend.courier("79161800001").toString()), emptyList()),
            ContractsStatistics(), DeviceStatus.APPROVED)
        (RuntimeEnvironment.getApplication() as DApplication).onSessionUpdated(LegacyUser(Country.RU, courier, session))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { fragments(activity.supportFragmentManager).any { it is AvailableOrdersFragment } }

        assertTrue(fragments(activity.supportFragmentManager).any { it is AvailableOrdersFragment })
    }
}
