/*
 * Builds a developer menu screen. onViewCreated assembles labelled actions through a small builder
 * DSL and hands the list to a RecyclerView adapter, and tapping a row runs that row's action. Most
 * actions open a picker whose chosen index maps back into the same list or array that produced the
 * options, then call an injected provider (country, locator flags, A/B tests, storages, popups,
 * session). Popup demos parse a bundled raw JSON order or batch with Gson and wrap it in an
 * OnDemandPopup stamped with the injected clock. Asynchronous actions subscribe to Rx streams and
 * hand each subscription to the base fragment's disposable helpers.
 */
package com.zenberel.delivery.ui.test_utils.list

import abtesting.AbTestingProvider
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import batchresponse.OrderBatchResponse
import com.google.gson.Gson
import com.zenberel.delivery.databinding.TestUtilsListFragmentBinding
import com.zenberel.delivery.location.LocationPermissionManager
import com.zenberel.delivery.model.app_review.AppReviewProvider
import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPopup
import com.zenberel.delivery.model.onboarding.OnboardingProvider
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.ui.order_popup.OrderPopupHandler
import com.zenberel.delivery.ui.util.ProcessPhoenix
import devsettings.DevSettings
import flavor.AppFlavor
import io.reactivex.Completable
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import listutils.nothingIfEmpty
import notifications.NotificationsManagerChecker
import orderresponse.OrderResponse
import orderresponse.toOrder
import org.joda.time.Duration
import org.joda.time.Hours
import org.joda.time.Minutes
import app.locale.StringResolver
import app.resources.DrawableRes
import app.resources.RawResourceKeys
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.session.SessionProvider
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.AlertStyle
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.SingleChoiceAlertDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.alerts.showSingleChoiceAlert
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.ui.bottom_panel.SingleChoiceBottomDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.utils.DelayedProgressCompletableDialogTransformer
import ru.mibetec.base.utils.ResettableStorage
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.ScreenNames
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.shared.order_list.OrderListItemType
import ru.mibetec.ui.camera.CameraActivityV2
import ru.mibetec.ui.camera.PhotoType
import schedulers.AppSchedulers
import bq.TestUtilsProvider
import time.Clock
import time.TimeProvider

@SuppressLint("VisibleForTests")
class TestUtilsListFragment : BaseFragment() {

    @Inject lateinit var onboardingProvider: OnboardingProvider
    @Inject lateinit var abTestingProvider: AbTestingProvider
    @Inject lateinit var registrationFormProvider: RegistrationFormProvider2
    @Inject lateinit var testUtilsProvider: TestUtilsProvider
    /**
     * countryProviderContract is read directly while the list is built, in the last if block of
     * onViewCreated. The other providers are only touched when a row is tapped. Reading any of
     * these lateinit fields before injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var countryProviderContract: CountryProvider
    @Inject lateinit var appReviewProvider: AppReviewProvider
    @Inject lateinit var orderPopupHandler: OrderPopupHandler
    @Inject lateinit var rawResourceReader: StringResolver
    @Inject lateinit var stringResources: StringResources
    @Inject lateinit var appConfigProvider: AppConfigProvider
    @Inject lateinit var notificationsManagerChecker: NotificationsManagerChecker
    @Inject lateinit var clock: Clock
    @Inject lateinit var sessionProviderContract: SessionProvider

    /**
     * All registered implementations of [ResettableStorage].
     */
    @Inject lateinit var resettableStorageSet: Set<@JvmSuppressWildcards ResettableStorage>

    /**
     * Created with the fragment, so the same instance is attached to the RecyclerView and is the
     * one the debug-logging row calls notifyDataSetChanged on.
     */
    val adapter = TestUtilsAdapter()
    private val binding by viewBinding(TestUtilsListFragmentBinding::inflate)

    /**
     * Lazy because requireContext() throws before the fragment is attached. The first row or title
     * that touches settings creates it, and that instance is reused afterwards.
     */
    val settings: DevSettings by lazy { DevSettings(requireContext()) }

    override fun getScreen(): Screen = ScreenNames.SCREEN_DEV_SETTINGS

    /**
     * The layout comes from the viewBinding delegate, which is given the generated inflate
     * function. container and savedInstanceState are not used here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle("Dev menu")
        // Rows appear in the order the builder calls run. The two if blocks make the country
        // picker and partner intro rows conditional, so row positions differ between flavors and
        // countries.
        val items = buildTestOptions {
            if (AppFlavor.isMultiCountry()) {
                simpleTestUtilViewItem("Change country") {
                    // The same array supplies the labels and the index lookup, so index i always
                    // names countries[i].
                    val countries = Country.values()
                    showSingleChoiceAlert(
                        AlertStyle.BOTTOM_SHEET_DIALOG,
                        "Country select",
                        countries.map { SingleChoiceLayout.Item(title = StringValue.Raw(it.name)) }
                    ) { index ->
                        countryProviderContract.setCountry(countries[index])
                        // setCountry runs before triggerRebirth, so the new country is stored
                        // before that call.
                        ProcessPhoenix.triggerRebirth(requireContext())
                    }
                }
            }
            // A lambda title is used in a few rows. For constant text it behaves like the String
            // overload, which wraps its text in a lambda anyway.
            simpleTestUtilViewItem({ "Notifications permission" }) {
                notificationsManagerChecker.openNotificationSettings(this@TestUtilsListFragment)
            }
            simpleTestUtilViewItem("API base url") { settings.showApiBaseUrlDialog() }
            simpleTestUtilViewItem("Open camera") { openCamera() }
            simpleTestUtilViewItem("Open old camera") { openOldCamera() }
            simpleTestUtilViewItem("Reset location permission timer") { resetTimer() }
            simpleTestUtilViewItem({ "Locator mode" }) { showLocatorDialog() }
            simpleTestUtilViewItem("Currency input test") { settings.showCurrencyInputTest(this@TestUtilsListFragment) }
            simpleTestUtilViewItem("Reload AB Tests") { reloadAbTests() }
            simpleTestUtilViewItem("Show nps survey") { settings.showNpsSurvey(this@TestUtilsListFragment) }
            simpleTestUtilViewItem("Show test notification") { settings.showTestNotification() }
            simpleTestUtilViewItem("Show test snackbar") { showRandomSnackbar() }
            simpleTestUtilViewItem("Show test alert") { showTestAlertSelection() }
            // The title is a lambda rather than a fixed string, so it reads isDebugLoggingEnabled
            // each time it is called. It can therefore yield the new true/false value once
            // notifyDataSetChanged below makes the rows rebind.
            simpleTestUtilViewItem({ "Debug logging: ${settings.isDebugLoggingEnabled}" }) {
                settings.isDebugLoggingEnabled = !settings.isDebugLoggingEnabled
                adapter.notifyDataSetChanged()
            }
            simpleTestUtilViewItem("Set app rate flags") { showAppReviewDialog() }
            // The exception is not caught here, so it propagates out of the row's action.
            simpleTestUtilViewItem("Simulate crash") { throw RuntimeException("Simulated crash") }
            simpleTestUtilViewItem("Simulate non-fatal error") {
                // Logs with the throwable attached but does not rethrow, so execution continues
                // normally.
                Log.e("TestUtils", "Simulated non-fatal error", RuntimeException("Simulated non-fatal error"))
            }
            simpleTestUtilViewItem("Copy Firebase Installation ID") { settings.copyFirebaseInstallationId() }
            // Each pair couples a label with a function. pickOrderPopup shows the labels and runs
            // the second element of the chosen pair.
            simpleTestUtilViewItem("Pick popup to show", DrawableRes.pickerIcon) {
                pickOrderPopup(
                    listOf(
                        "Order popup" to { showOrderPopup() },
                        "Order batch popup" to { showOrderBatchPopup() },
                        "Dynamic pricing popup" to { showDynamicPricingPopup() }
                    )
                )
            }
            simpleTestUtilViewItem("Pick ResettableStorage", DrawableRes.pickerIcon) { showResettableStoragePopUp() }
            // The success callback only shows a snackbar and does not read the fetched config. A
            // failure is shown as an error alert carrying the exception message.
            simpleTestUtilViewItem("Fetch '/config' (Server Config)") {
                addDisposable(
                    appConfigProvider.fetchServerConfig().subscribe(
                        { showSnackbar("Config fetched", SnackbarPlus.Style.NEUTRAL) },
                        { error -> showAlert(appearance = AlertDialogAppearance.Error, message = "Fetch failed: ${error.message}") }
                    )
                )
            }
            simpleTestUtilViewItem({ "Expire session" }) { sessionProviderContract.expireSession() }
            simpleTestUtilViewItem({ "Alert dialogs test screen" }) { settings.openAlertDialogsTest(this@TestUtilsListFragment) }
            simpleTestUtilViewItem({ "Legacy dialogs test screen" }) { settings.openLegacyDialogsTest(this@TestUtilsListFragment) }
            // Evaluated once, when the list is built. Switching country through the first row
            // therefore does not add or remove this row until onViewCreated runs again.
            if (countryProviderContract.currentCountry() == Country.RU) {
                simpleTestUtilViewItem({ "Partner intro" }) { settings.openPartnerIntro(this@TestUtilsListFragment) }
            }
        }
        // A vertical divider and a LinearLayoutManager give a one-column list. setItems is called
        // last, after the adapter is attached.
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        adapter.setItems(items)
    }

    /**
     * Collects items in call order through an anonymous builder. Both overloads produce a
     * TestUtilItem; the String one wraps its text in a constant lambda. The collected list goes
     * through nothingIfEmpty before it is returned.
     */
    private fun buildTestOptions(block: TestOptionsBuilder.() -> Unit): List<TestUtilItem> {
        val options = ArrayList<TestUtilItem>()
        val builder = object : TestOptionsBuilder {
            override fun simpleTestUtilViewItem(title: String, icon: Int, action: () -> Unit) {
                options.add(TestUtilItem({ title }, icon, action))
            }

            override fun simpleTestUtilViewItem(title: () -> String, icon: Int, action: () -> Unit) {
                options.add(TestUtilItem(title, icon, action))
            }
        }
        // Runs the DSL with the builder as receiver, so the items are only known once this
        // returns.
        block.invoke(builder)
        return options.nothingIfEmpty()
    }

    /**
     * Offers one option per PhotoType constant and launches CameraActivityV2 for the selected one.
     * It uses request code 4242, the same code as openOldCamera, with a fixed title and no custom
     * photo model.
     */
    fun openCamera() {
        val photoTypes = PhotoType.values()
        showSingleChoiceAlert(
            AlertStyle.BOTTOM_SHEET_DIALOG,
            "Select PhotoType",
            photoTypes.map { SingleChoiceLayout.Item(title = StringValue.Raw(it.name)) }
        ) { index ->
            CameraActivityV2.launch(receiver = this,
                                    requestCode = 4242,
                                    title = "Test camera title",
                                    photoType = photoTypes[index],
                                    customPhotoModel = null)
        }
    }

    /**
     * Same picker as openCamera, but the launch goes through the older
     * CameraActivity.launchFromFragment with positional arguments.
     */
    fun openOldCamera() {
        val photoTypes = PhotoType.values()
        showSingleChoiceAlert(
            AlertStyle.BOTTOM_SHEET_DIALOG,
            "Select PhotoType",
            photoTypes.map { SingleChoiceLayout.Item(title = StringValue.Raw(it.name)) }
        ) { index ->
            CameraActivity.launchFromFragment(this,
                                              4242,
                                              "Test camera title",
                                              photoTypes[index],
                                              null)
        }
    }

    /**
     * Parses the raw order JSON straight into Order, unlike showOrderPopup, which goes through
     * OrderResponse.toOrder. The uuid here is the fixed "1234" instead of a random one.
     */
    private fun showDynamicPricingPopup() {
        val gson = Gson()
        // Gson.fromJson throws if the resource text is not valid JSON, and nothing in this method
        // catches it.
        val order = gson.fromJson(rawResourceReader.getString(RawResourceKeys.order), Order::class.java)
        // clock.now() is called separately for each timestamp, so createdAt and the window bounds
        // can differ slightly. The window is now to now plus one hour, the duration is 15 minutes,
        // and timeToLive is Minutes.THREE in standard seconds, i.e. 180.
        val popup = OnDemandPopup(
            orderId = order.id,
            typeForAnalytics = OrderListItemType.ORDER,
            uuid = "1234",
            createdAt = clock.now(),
            startDeliveryTimeLow = clock.now(),
            startDeliveryTimeHigh = clock.now() + Hours.ONE,
            duration = Duration.standardMinutes(15),
            title = "Dynamic Pricing #${order.id}",
            body = "Dynamic Pricing Body #${order.id}",
            city = null,
            timeToLive = Minutes.THREE.toStandardSeconds(),
            expired = false,
            type = OrderPopupType.DYNAMIC_PRICING
        )
        orderPopupHandler.showPopup(requireContext(), popup, order)
    }

    private fun showOrderPopup() {
        val gson = Gson()
        val orderResponse = gson.fromJson(rawResourceReader.getString(RawResourceKeys.order), OrderResponse::class.java)
        // toOrder takes TimeProvider.now() rather than the injected clock, while the popup's
        // timestamps below use clock.
        val order = orderResponse.toOrder(TimeProvider.now())
        // Each tap gets a fresh random UUID, so repeated taps give popups with distinct uuids for
        // the same order id.
        val popup = OnDemandPopup(
            orderId = order.id,
            typeForAnalytics = OrderListItemType.ORDER,
            uuid = UUID.randomUUID().toString(),
            createdAt = clock.now(),
            startDeliveryTimeLow = clock.now(),
            startDeliveryTimeHigh = clock.now() + Hours.ONE,
            duration = Duration.standardMinutes(15),
            title = "Order PopUp #${order.id}",
            body = "Body for Order PopUp #${order.id}",
            city = null,
            timeToLive = Minutes.THREE.toStandardSeconds(),
            expired = false,
            type = OrderPopupType.ON_DEMAND
        )
        orderPopupHandler.showPopup(requireContext(), popup, order)
    }

    /**
     * Labels and actions come from the same list, so the chosen index selects the action paired
     * with the tapped label.
     */
    private fun pickOrderPopup(popupOptions: List<Pair<String, () -> Unit>>) {
        showSingleChoiceAlert(
            AlertStyle.BOTTOM_SHEET_DIALOG,
            "Pick OrderPopup",
            popupOptions.map { SingleChoiceLayout.Item(title = StringValue.Raw(it.first)) }
        ) { index ->
            popupOptions[index].second.invoke()
        }
    }

    private fun showOrderBatchPopup() {
        val gson = Gson()
        val response = gson.fromJson(rawResourceReader.getString(RawResourceKeys.orderBatch), OrderBatchResponse::class.java)
        val orderBatch = OrderBatch.fromResponse(response, null, clock.now())
        // Same popup shape as showOrderPopup, typed ON_DEMAND with the ORDER analytics type, but
        // the handler receives the OrderBatch instead of an Order. The batch id is turned into a
        // string with toString() for orderId.
        val popup = OnDemandPopup(
            orderId = orderBatch.id.toString(),
            typeForAnalytics = OrderListItemType.ORDER,
            uuid = UUID.randomUUID().toString(),
            createdAt = clock.now(),
            startDeliveryTimeLow = clock.now(),
            startDeliveryTimeHigh = clock.now() + Hours.ONE,
            duration = Duration.standardMinutes(15),
            title = "Order PopUp #${orderBatch.id}",
            body = "Body for Order PopUp #${orderBatch.id}",
            city = null,
            timeToLive = Minutes.THREE.toStandardSeconds(),
            expired = false,
            type = OrderPopupType.ON_DEMAND
        )
        orderPopupHandler.showPopup(requireContext(), popup, orderBatch)
    }

    /**
     * Each of the three buttons writes both locator flags and then calls triggerRebirth. Because
     * both flags are always written, no value is left over from an earlier choice. The combination
     * of google enabled with default disabled has no button.
     */
    private fun showLocatorDialog() {
        val context = requireContext()
        val builder = AlertDialogBuilder()
        builder.setTitle("Force google or default locator to malfunction")
        builder.setPositiveButton("Disable google, keep default") { _, _ ->
            testUtilsProvider.setGoogleLocatorDisabled(true)
            testUtilsProvider.setDefaultLocatorDisabled(false)
            ProcessPhoenix.triggerRebirth(requireContext())
        }
        builder.setNegativeButton("Disable both") { _, _ ->
            testUtilsProvider.setGoogleLocatorDisabled(true)
            testUtilsProvider.setDefaultLocatorDisabled(true)
            ProcessPhoenix.triggerRebirth(requireContext())
        }
        builder.setNeutralButton("Enable both (default mode)") { _, _ ->
            testUtilsProvider.setGoogleLocatorDisabled(false)
            testUtilsProvider.setDefaultLocatorDisabled(false)
            ProcessPhoenix.triggerRebirth(requireContext())
        }
        // The builder's result is wrapped using the context captured at the top. The button
        // handlers call requireContext() again when they are tapped.
        val dialog = DAlertDialog(context, builder.create())
        dialog.show()
    }

    /**
     * Sets the rate flags first and then shows instructions. The alert itself only shows text and
     * has no buttons or callback wired here.
     */
    private fun showAppReviewDialog() {
        appReviewProvider.setRateFlags()

        showAlert(
            title = "Waiting for chance to show app review dialog",
            message = "Make sure that the app is installed from Google Play." +
                " Make sure that you haven't rated the app in Google Play." +
                " Close the app (press home) for at least 3 seconds and then re-open it." +
                " You should see rate dialog."
        )
    }

    /**
     * observeOn comes before compose, so the progress transformer and both callbacks get events on
     * the main thread. On completion the alert lists each experiment as name=variant, separated by
     * blank lines. On failure it shows the error's class simple name and message.
     */
    private fun reloadAbTests() {
        abTestingProvider.reload()
            .observeOn(AppSchedulers.mainThread())
            .compose(DelayedProgressCompletableDialogTransformer(requireContext()))
            .subscribe(
                {
                    showAlert(
                        message = "Reset complete\n\n" + abTestingProvider.experiments().map {
                            val testName = it.name
                            // Example: an experiment named checkout with variant "" or "  " shows
                            // as checkout=<unset>, and variant B shows as checkout=B.
                            val variant = it.variant.takeIf { value -> value.isNotBlank() } ?: "<unset>"
                            "$testName=$variant"
                        }.joinToString("\n\n")
                    )
                },
                { error ->
                    showAlert(
                        appearance = AlertDialogAppearance.Error,
                        message = "Reset failed: ${error::class.java.simpleName} ${error.message}"
                    )
                }
            ).let { addScreenDisposable(it) }
    }

    /**
     * Only clears the stored time. Any prompt comes later from elsewhere, as the snackbar text
     * tells the user.
     */
    fun resetTimer() {
        LocationPermissionManager.clearLastPermissionCheckTime(requireContext())
        showSnackbar("Timer reset, you will be prompted when next screen opens", SnackbarPlus.Style.NEUTRAL)
    }

    /**
     * On completion it shows a snackbar naming the reset storage.
     */
    private fun resetStorage(storage: ResettableStorage) {
        addDisposable(
            storage.reset()
                .subscribe {
                    showSnackbar("Reset ${storage.name}", SnackbarPlus.Style.NEUTRAL)
                }
        )
    }

    /**
     * Style, title, subtitle and action are each picked independently at random. The subtitle list
     * holds two texts and two nulls, so the subtitle is null half the time. The action list holds
     * two actions and three nulls, so an action appears with probability 2/5.
     */
    private fun showRandomSnackbar() {
        val style = SnackbarPlus.Style.values().random()
        val title = listOf(
            "\u041a\u043e\u0440\u043e\u0442\u043a\u0438\u0439 \u0437\u0430\u0433\u043e\u043b\u043e\u0432\u043e\u043a",
            "\u041e\u0447\u0435\u043d\u044c \u0434\u043b\u0438\u043d\u043d\u044b\u0439 \u0437\u0430\u0433\u043e\u043b\u043e\u0432\u043e\u043a, \u043a\u043e\u0442\u043e\u0440\u044b\u0439 \u0442\u043e\u0447\u043d\u043e \u043d\u0435 \u043f\u043e\u043c\u0435\u0441\u0442\u0438\u0442\u044c\u0441\u044f \u0432 \u043e\u0434\u043d\u0443 \u0441\u0442\u0440\u043e\u043a\u0443"
        ).random()
        val subtitle = listOf(
            "\u041a\u043e\u0440\u043e\u0442\u043a\u0430\u044f \u043f\u043e\u0434\u043f\u0438\u0441\u044c \u043a Snackbar",
            "\u041e\u0447\u0435\u043d\u044c \u043e\u0447\u0435\u043d\u044c \u0434\u043b\u0438\u043d\u043d\u0430\u044f \u043f\u043e\u0434\u043f\u0438\u0441\u044c. \u0415\u0441\u043b\u0438 \u043e\u043d\u0430 \u0441\u043e\u0432\u043f\u0430\u0434\u0451\u043d \u0441 \u043e\u0447\u0435\u043d\u044c \u0434\u043b\u0438\u043d\u043d\u044b\u043c \u0437\u0430\u0433\u043e\u043b\u043e\u0432\u043a\u043e\u043c, \u0442\u043e \u0432\u044b\u0441\u043e\u0430\u0442 \u0432\u0441\u0435\u0433\u043e snackbar \u0432\u043f\u043e\u043b\u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u0441\u044f, \u043f\u043e\u0442\u043e\u043c\u0443 \u0447\u0442\u043e \u043a\u043e\u043d\u0442\u0435\u043d\u0442 \u043f\u0440\u043e\u0441\u0442\u043e \u043d\u0435 \u0431\u0443\u0434\u0435\u0442 \u043f\u043e\u043c\u0435\u0449\u0430\u0442\u044c\u0441\u044f",
            null,
            null
        ).random()
        val randomAction = listOf(
            SnackbarPlus.Action("\u041d\u0430\u0436\u0430\u0442\u044c") { },
            SnackbarPlus.Action("\u041a\u043d\u043e\u043f\u043a\u0430") { },
            null,
            null,
            null
        ).random()
        // The show and dismiss listeners are empty. show() is called last, after the subtitle and
        // action are set.
        SnackbarPlus.make(requireView(), style, title).apply {
            setSubtitle(subtitle)
            setAction(randomAction)
            setOnShowListener { }
            setOnDismissListener { }
            show()
        }
    }

    /**
     * Pairs each picker item with its action. The bottom dialog receives only the items and
     * invokes controllers[index].second, so an item and its action stay matched because both come
     * from one pair.
     */
    private fun showTestAlertSelection() {
        val controllers = listOf(
            SingleChoiceLayout.Item(title = StringValue.Raw("Simple alert")) to {
                showAlert(message = "Simple alert")
            },

            SingleChoiceLayout.Item(title = StringValue.Raw("Simple error")) to {
                showAlert(appearance = AlertDialogAppearance.Error, message = "Simple error")
            },

            SingleChoiceLayout.Item(title = StringValue.Raw("Long alert")) to {
                showAlert(
                    appearance = AlertDialogAppearance.Info,
                    title = "Long alert",
                    message = "Lorem ipsum dolore sit amen ".repeat(35),
                    positiveButton = AlertButton("Ok", AlertButton.Style.Positive),
                    negativeButton = AlertButton("Not ok", AlertButton.Style.Default)
                )
            },

            SingleChoiceLayout.Item(title = StringValue.Raw("Progress dialog")) to {
                // Shows the progress dialog at once and dismisses it after a 5-second timer.
                // observeOn moves the dismiss onto the main thread, because Completable.timer
                // emits on RxJava's computation scheduler by default.
                val dialog = DProgressDialog.showProgress(requireContext())
                addDisposable(
                    Completable.timer(5, TimeUnit.SECONDS)
                        .observeOn(AppSchedulers.mainThread())
                        .subscribe { dialog.dismiss() }
                )
            },

            SingleChoiceLayout.Item(title = StringValue.Raw("Warning")) to {
                showAlert(
                    appearance = AlertDialogAppearance.Warning,
                    title = "Warning",
                    message = "Something bad is about to happen",
                    positiveButton = AlertButton("Ok", AlertButton.Style.Destructive),
                    negativeButton = AlertButton("Not ok", AlertButton.Style.Cancel)
                )
            },

            SingleChoiceLayout.Item(title = StringValue.Raw("Options")) to {
                // Builds SingleChoiceAlertDialog directly instead of using showSingleChoiceAlert,
                // and echoes the chosen option text in a snackbar.
                val options = listOf("option 1", "option 2")
                val context = requireContext()
                SingleChoiceAlertDialog(
                    context,
                    "Select option:",
                    options.map { SingleChoiceLayout.Item(title = StringValue.Raw(it)) },
                    null
                ) { index: Int ->
                    showSnackbar(options[index], SnackbarPlus.Style.NEUTRAL)
                }.show()
            },

            SingleChoiceLayout.Item(title = StringValue.Raw("Alert with links")) to {
                // The message contains an HTML anchor tag; how it is rendered is left to
                // showAlert.
                showAlert(message = "This message contains link to <a href=\"https://yandex.ru/\">yandex.ru</a>")
            }
        )
        val context = requireContext()
        SingleChoiceBottomDialog(
            context,
            "Select alert type",
            controllers.map { it.first },
            null
        ) { index: Int ->
            controllers[index].second.invoke()
        }.show()
    }

    /**
     * The default argument turns the injected set into a list, so the labels and the index lookup
     * read the same order. An empty set shows an alert instead of opening an empty picker.
     */
    private fun showResettableStoragePopUp(storages: List<ResettableStorage> = resettableStorageSet.toList()) {
        if (storages.isNotEmpty()) {
            showSingleChoiceAlert(
                AlertStyle.BOTTOM_SHEET_DIALOG,
                "Select storage to reset",
                storages.map { SingleChoiceLayout.Item(title = StringValue.Raw(it.name)) }
            ) { index ->
                resetStorage(storages.get(index))
            }
        } else {
            showAlert(message = "No ResettableStorage is registered")
        }
    }

    /**
     * The two overloads let callers pass either a fixed title or a lambda that is re-read when
     * called. icon defaults to 0 when omitted, as in most rows; only the picker rows pass
     * DrawableRes.pickerIcon.
     */
    private interface TestOptionsBuilder {
        fun simpleTestUtilViewItem(title: String, icon: Int = 0, action: () -> Unit)

        fun simpleTestUtilViewItem(title: () -> String, icon: Int = 0, action: () -> Unit)
    }

    companion object {
        /**
         * Takes no arguments, so the new fragment is created without a Bundle.
         */
        fun newInstance(): TestUtilsListFragment = TestUtilsListFragment()
    }
}
