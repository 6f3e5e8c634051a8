package com.zenberel.delivery

import android.content.Context
import com.jivosite.sdk.Jivo
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.token.source.HuaweiPushTokenSource

/** The app's start on a device whose courier works in Russia, where the support chat is JivoSite's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RussianCourierStartTest.RussianApplication::class)
class RussianCourierStartTest {

    /** The app started with Russia as its country, as it is once a Russian courier has signed in. */
    open class RussianApplication : AppStartTest.StartApplication() {
        override val country = Country.RU
    }

    /** The same on a Huawei device whose push service handed the app its token on an earlier run. */
    class RussianHuaweiApplication : RussianApplication() {
        override fun attachBaseContext(base: Context) {
            base.getSharedPreferences(HuaweiPushTokenSource::class.java.name, Context.MODE_PRIVATE).edit()
                .putString("huawei_push_token", "hms-7f3a").commit()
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
        AppStartTest.signIn("79161800001", "Olga", "Ivanova", Country.RU)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { fragments(activity.supportFragmentManager).any { it is AvailableOrdersFragment } }

        assertTrue(fragments(activity.supportFragmentManager).any { it is AvailableOrdersFragment })
    }

    @Test @Config(application = RussianHuaweiApplication::class)
    fun theChatGetsThePushTokenThatTheHuaweiPushServiceSavedEarlier() {
        AppStartTest.signIn("79161800002", "Pavel", "Sokolov", Country.RU)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val chatToken = Jivo::class.java.getDeclaredField("pushToken").apply { isAccessible = true }
        waitFor { chatToken.get(null) == "hms-7f3a" }

        assertEquals("hms-7f3a", chatToken.get(null))
    }
}
