/*
 * Robolectric test that builds BannedPresenter for a courier whose record is blocked and checks
 * what it tells its view. The CourierProvider is seeded with the blocked courier before the
 * presenter exists. The presenter gets real config, currency, date and string helpers, but a
 * waiting page store and screen factory that throw on any call. After a recording view is
 * attached, the main looper is drained so that work posted there runs. The test then checks the
 * first shown item's texts, the hidden continue button and the back press result.
 */
package com.zenberel.delivery.ui.waiting_page.banned

import android.content.Context
import android.os.Looper
import com.google.gson.Gson
import com.zenberel.delivery.model.waiting_page.WaitingPageStore
import io.reactivex.Completable
import io.reactivex.Single
import items.InfoItem
import navigation.Router
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringsProvider
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.CourierStorage
import ru.mibetec.model.courier.local.models.ContractsStatistics
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.DeviceStatus
import ru.mibetec.model.courier.remote.CourierApi
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class BannedPresenterTest {
    /**
     * One application instance feeds both the preferences below and the StringsProvider passed to
     * the presenter.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same "banned" preferences file backs both CourierStorage and AppConfigProvider in this
     * test.
     */
    private val preferences = app.getSharedPreferences("banned", Context.MODE_PRIVATE)
    /**
     * Parsed from JSON with is_blocked set and the exact ban title and message that the assertions
     * later compare against.
     */
    private val blocked = Courier(
        CourierEntity.fromJson(
            JSONObject().put("id", 7).put("is_blocked", true)
                .put("ban_title", "Account blocked").put("ban_message", "Repeated no-shows"),
            emptyList()
        ),
        ContractsStatistics(),
        DeviceStatus.APPROVED
    )
    /**
     * Every courier call answers with the blocked courier, so any refresh the provider makes still
     * leaves it blocked; deleteAccount completes without doing anything.
     */
    private val api = object : CourierApi {
        override fun getCourier() = Single.just(blocked)
        override fun setWorkingStatus(body: CourierApi.WorkingStatusRequest) = Single.just(blocked)
        override fun setTaxiAutoAssign(body: CourierApi.TaxiAutoAssignRequest) = Single.just(blocked)
        override fun deleteAccount(body: CourierApi.DeleteAccountRequest) = Completable.complete()
    }

    /** Neither is reached while the courier stays blocked. */
    private inline fun <reified T> unreached(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw AssertionError("unexpected ${method.name}") } as T

    @Test
    fun aBlockedCourierSeesTheBanAndCannotLeave() {
        val courierProvider = CourierProvider(api, CourierStorage(preferences))
        // The provider holds the blocked courier before the presenter is created and attached.
        courierProvider.updateCourier(blocked)
        // If the presenter calls the waiting page store or the screen factory, the unreached
        // proxies fail the test with an AssertionError that names the method.
        val presenter = BannedPresenter(
            AppConfigProvider(null, preferences, Gson()),
            CurrencyFormatUtils(Country.PH),
            DateTimeFormatter(),
            StringsProvider(app),
            unreached<WaitingPageStore>(),
            unreached<BannedScreenFactory>(),
            Router(),
            courierProvider
        )
        // Items start empty, so first() below throws if showItems was never called;
        // continueVisible starts true, so the later assertFalse passes only if the presenter set
        // it to false.
        var items: List<Any> = emptyList()
        var continueVisible = true
        // The view records only the shown items and the button visibility; the log-out
        // confirmation and chat callbacks are ignored.
        presenter.attachView(object : BannedView {
            override fun setContinueButtonVisible(isVisible: Boolean) { continueVisible = isVisible }
            override fun showLogOutConfirmation(title: String, message: String, positiveButtonText: String, negativeButtonText: String) {}
            override fun showItems(shown: List<Any>) { items = shown }
            override fun openChat() {}
        })
        // Runs the tasks queued on the main looper; without this, anything the presenter posted
        // there would not have reached the view before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        // The cast throws ClassCastException if the first item is not an InfoItem, so the item's
        // type is checked as well.
        val info = items.first() as InfoItem
        assertEquals("Account blocked", info.title)
        assertEquals("Repeated no-shows", info.text)
        assertFalse(continueVisible)
        // For the blocked courier, handleBackPress must report false.
        assertFalse(presenter.handleBackPress())
    }
}
