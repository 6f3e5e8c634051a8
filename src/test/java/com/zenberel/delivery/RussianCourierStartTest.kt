package com.zenberel.delivery

import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mibetec.base.model.country.Country

/** The app's start on a device whose courier works in Russia, where the support chat is JivoSite's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RussianCourierStartTest.RussianApplication::class)
class RussianCourierStartTest {

    /** The app started with Russia as its country, as it is once a Russian courier has signed in. */
    class RussianApplication : AppStartTest.StartApplication() {
        override val country = Country.RU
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
}
