/*
 * Checks that a courier whose session is held by an earlier install starts signed in. The
 * application subclass registers a content provider that hands out a session token before the app
 * itself attaches, so the app's start-up services can find it. The backend knows the courier that
 * token belongs to. The test only builds the main activity and waits for the available orders
 * screen.
 */
package com.zenberel.delivery.model.restore_session

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.zenberel.delivery.AppStartTest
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
import org.robolectric.shadows.ShadowContentResolver
import ru.mibetec.base.model.country.Country

/** The services that start with the app: a courier signed in by an earlier install stays signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SessionRestoreTest.EarlierInstallApplication::class)
class SessionRestoreTest {

    /** The former Philippine app shares the session of its courier, as it does through its content provider. */
    class EarlierInstallApplication : AppStartTest.StartApplication() {
        /**
         * Registration happens before super.attachBaseContext, so the provider exists before any
         * code started by the application runs.
         */
        override fun attachBaseContext(base: Context) {
            // addCourier returns the token that the backend accepts for this courier.
            val session = backend.addCourier("639171800004", "Lea", "Cruz")
            // The authority is the legacy package name followed by ".session"; the app must query
            // exactly this authority.
            ShadowContentResolver.registerProviderInternal("${Country.PH.legacyAppPackageName}.session", KeptSession(session))
            super.attachBaseContext(base)
        }
    }

    class KeptSession(private val token: String) : ContentProvider() {
        override fun onCreate() = true

        /**
         * Ignores the URI, projection, selection and sort order, and always returns one row with a
         * single "token" column.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf("token")).apply { addRow(arrayOf(token)) }

        override fun getType(uri: Uri): String? = null

        override fun insert(uri: Uri, values: ContentValues?): Uri? = null

        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * The backend instance shared with the other app start tests. It is started once for this
         * class and stopped after it.
         */
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun theCourierOfAnEarlierInstallStartsOnTheTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until start-up work has put the available orders screen among the activity's
        // fragments.
        waitFor { fragments(activity.supportFragmentManager).any { it is AvailableOrdersFragment } }

        assertTrue(fragments(activity.supportFragmentManager).any { it is AvailableOrdersFragment })
    }
}
