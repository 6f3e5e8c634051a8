/*
 * Connects the Adjust SDK as one analytics system. Construction configures and starts the SDK,
 * registers activity callbacks, and installs an attribution listener that saves records through
 * the attribution component. trackEvent forwards an event only if its class maps to an Adjust
 * event token; the token comes from a per-country table or a default table, depending on
 * AdjustSettings. Each event's parameters are sent as string callback parameters, and deeplink
 * events also report their URL as opened. User properties become session callback parameters, and
 * screens are not tracked.
 */
package ru.mibetec.model.analytics.systems

import android.app.Application
import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import config.AdjustSettings
import kotlin.reflect.KClass
import ru.mibetec.base.logging.Log
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.AnalyticsComponent
import ru.mibetec.model.analytics.events.ApprovedEvent
import ru.mibetec.model.analytics.events.DeeplinkEvent
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.FirstOrderTakenEvent
import ru.mibetec.model.analytics.events.NotificationEvent
import ru.mibetec.model.analytics.events.PaymentEvent
import ru.mibetec.model.analytics.events.ProfileEvent
import ru.mibetec.model.analytics.events.RegistrationEvent
import ru.mibetec.model.analytics.events.RouteEvent
import ru.mibetec.model.analytics.events.ShiftEvent
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.attribution.local.AttributionRecord
import ru.mibetec.model.attribution.local.AttributionSource

internal class AdjustAnalytics(private val dependencies: AnalyticsComponent) : AnalyticsSystem() {

    override val systemType = AnalyticsSystemType.ADJUST
    private val application: Application get() = dependencies.application

    /**
     * The Adjust device id as returned by the SDK; it is nullable.
     */
    val adid: String? get() = Adjust.getAdid()

    /**
     * The table is keyed by Country and then by exact event class, and the token strings are
     * opaque identifiers. Only RU lists ProfileEvent, so ProfileEvent gets no token in any other
     * country or in default mode.
     */
    private val countrySpecificEventTokens = buildTokens {
        putToken(Country.RU, mapOf(
            ApprovedEvent::class to "3fbe0l",
            ShiftEvent::class to "d6hmcy",
            ProfileEvent::class to "fl3ecb",
            FirstOrderTakenEvent::class to "gm9uep",
            PaymentEvent::class to "6hcpos",
            RouteEvent::class to "cjlxlu",
            NotificationEvent::class to "los32c",
            RegistrationEvent::class to "v6bwio"
        ))
        putToken(Country.IN, mapOf(
            ApprovedEvent::class to "b2qzsu",
            ShiftEvent::class to "2sj4sp",
            FirstOrderTakenEvent::class to "9bee9g",
            PaymentEvent::class to "ckrrxp",
            RouteEvent::class to "o7fbi6",
            NotificationEvent::class to "4k31j6",
            RegistrationEvent::class to "jo9kn9"
        ))
        putToken(Country.TR, mapOf(
            ApprovedEvent::class to "m20g36",
            ShiftEvent::class to "3717f3",
            FirstOrderTakenEvent::class to "dzpx4r",
            PaymentEvent::class to "uejfjv",
            RouteEvent::class to "5uls5v",
            NotificationEvent::class to "lxomij",
            RegistrationEvent::class to "5g6mx4"
        ))
        putToken(Country.KR, mapOf(
            ApprovedEvent::class to "4albti",
            ShiftEvent::class to "taqu90",
            FirstOrderTakenEvent::class to "727c6v",
            PaymentEvent::class to "o2y3gi",
            RouteEvent::class to "aelpnl",
            NotificationEvent::class to "jmu1ms",
            RegistrationEvent::class to "1v6u5w"
        ))
        putToken(Country.BR, mapOf(
            ApprovedEvent::class to "uc2c6g",
            ShiftEvent::class to "rkgsax",
            FirstOrderTakenEvent::class to "5wjw1c",
            PaymentEvent::class to "rkoo5u",
            RouteEvent::class to "bh4e1b",
            NotificationEvent::class to "kvnxk7",
            RegistrationEvent::class to "ej39dg"
        ))
        putToken(Country.ID, mapOf(
            ApprovedEvent::class to "14m0lj",
            ShiftEvent::class to "tzdcps",
            FirstOrderTakenEvent::class to "t45tiq",
            PaymentEvent::class to "lz3kv3",
            RouteEvent::class to "bcsu7d",
            NotificationEvent::class to "eqg8lq",
            RegistrationEvent::class to "z0qrvw"
        ))
        putToken(Country.MX, mapOf(
            ApprovedEvent::class to "rvx8xt",
            ShiftEvent::class to "g2bxzo",
            FirstOrderTakenEvent::class to "7cmetu",
            PaymentEvent::class to "wvljuu",
            RouteEvent::class to "vau03y",
            NotificationEvent::class to "89ehkl",
            RegistrationEvent::class to "35rd7t"
        ))
        putToken(Country.PH, mapOf(
            ApprovedEvent::class to "2x3w9a",
            ShiftEvent::class to "2dm6kp",
            FirstOrderTakenEvent::class to "kw4wcp",
            PaymentEvent::class to "4j1nyt",
            RouteEvent::class to "65w642",
            NotificationEvent::class to "87plxt",
            RegistrationEvent::class to "p4sbvf"
        ))
        putToken(Country.MY, mapOf(
            ApprovedEvent::class to "a3xi9h",
            ShiftEvent::class to "k6asz7",
            FirstOrderTakenEvent::class to "ap0g5q",
            PaymentEvent::class to "1v44ro",
            RouteEvent::class to "7j9uns",
            NotificationEvent::class to "15vpkq",
            RegistrationEvent::class to "driha9"
        ))
    }

    /**
     * These tokens replace the country table when AdjustSettings.useDefaultEventTokens is true.
     * They cover the same classes as the non-RU countries.
     */
    private val defaultEventTokens = mapOf(
        ApprovedEvent::class to "sfu7z3",
        ShiftEvent::class to "yfbwdc",
        FirstOrderTakenEvent::class to "accj33",
        PaymentEvent::class to "fy3kor",
        RouteEvent::class to "z1dea3",
        NotificationEvent::class to "uqweh0",
        RegistrationEvent::class to "iaqrcx"
    )

    /**
     * Property initializers run in declaration order, so this instance and both token tables
     * already exist when the init block below runs.
     */
    private val activityCallbacks = ActivityCallbacks()

    init {
        val settings = AdjustSettings
        // Sandbox mode switches both the Adjust environment and verbose logging, while production
        // suppresses SDK logs.
        val environment = if (settings.isSandbox) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        val logLevel = if (settings.isSandbox) LogLevel.VERBOSE else LogLevel.SUPRESS
        val config = AdjustConfig(application, settings.appToken, environment).apply {
            // secretParams is parsed as a parenthesized list separated by comma and space; for
            // example, "(1, 2, 3, 4, 5)" gives [1, 2, 3, 4, 5]. A part that is not a Long throws
            // NumberFormatException, and fewer than five parts throws IndexOutOfBoundsException,
            // aborting construction.
            val secretValues = settings.secretParams
                .replace("(", "")
                .replace(")", "")
                .split(", ")
                .map { it.toLong() }
            setAppSecret(
                secretValues[0],
                secretValues[1],
                secretValues[2],
                secretValues[3],
                secretValues[4]
            )
            setLogLevel(logLevel)
            // The country is read once here, so the India URL strategy is not re-evaluated if the
            // country changes later.
            if (dependencies.country.getCountry() == Country.IN) {
                setUrlStrategy(AdjustConfig.URL_STRATEGY_INDIA)
            }
            setOnAttributionChangedListener(::onAttributionChanged)
            setPreinstallTrackingEnabled(true)
        }
        // All configuration is applied in the apply block above before the config is handed to
        // Adjust.onCreate.
        Adjust.onCreate(config)
        // The Google ad id is delivered through a callback and is only logged.
        Adjust.getGoogleAdId(application, ::logGoogleAdId)

        // From this point on, ActivityCallbacks receives lifecycle calls for the application's
        // activities.
        application.registerActivityLifecycleCallbacks(activityCallbacks)
    }

    /**
     * The property's key and value are added as an Adjust session callback parameter.
     */
    override fun addSessionParameter(property: UserProperty) {
        Adjust.addSessionCallbackParameter(property.key, property.value)
    }

    override fun trackEvent(event: Event) {
        // A deeplink event is first reported to Adjust as an opened URL, then still goes through
        // token lookup like any other event.
        if (event is DeeplinkEvent) openUrl(Uri.parse(event.url))
        // An event with no token for the current mode and country is silently ignored.
        val eventToken = getEventToken(event) ?: return
        val adjustEvent = AdjustEvent(eventToken).apply {
            for ((key, value) in event.parameters) {
                // Every parameter is converted with toString, so numbers and booleans reach Adjust
                // as text.
                addCallbackParameter(key, value.toString())
            }
        }
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Screens are not sent to Adjust; this override does nothing.
     */
    override fun trackScreen(screen: Screen) {}

    /**
     * This small builder lets the token table read as a series of putToken calls. A repeated
     * country replaces that country's earlier map.
     */
    private fun buildTokens(block: HashMap<Country, Map<KClass<*>, String>>.() -> Unit) =
        hashMapOf<Country, Map<KClass<*>, String>>().apply(block)

    private fun HashMap<Country, Map<KClass<*>, String>>.putToken(country: Country, tokens: Map<KClass<*>, String>) {
        put(country, tokens)
    }

    /**
     * Lookup uses the exact runtime class, so a subclass of a listed event gets no token. For
     * example, with default tokens off, a ProfileEvent finds a token in RU, but in IN the lookup
     * returns null.
     */
    private fun getEventToken(event: Event): String? = if (AdjustSettings.useDefaultEventTokens) {
        defaultEventTokens[event::class]
    } else {
        val country = dependencies.country.getCountry()
        countrySpecificEventTokens[country]?.get(event::class)
    }

    private fun openUrl(uri: Uri) {
        Adjust.appWillOpenUrl(uri, application)
    }

    /**
     * Converts an Adjust attribution into an AttributionRecord tagged with the ADJUST source, then
     * hands it to the attribution component to save.
     */
    private fun onAttributionChanged(attribution: AdjustAttribution) {
        Log.debug("Attribution", "Adjust attribution received: ${attribution.trackerName}")

        // A null network is recorded as "organic".
        val network = attribution.network ?: "organic"
        // The creative is kept only when the ad group is "promo" and is null otherwise. For
        // example, ad group "promo" with creative X keeps X, while any other ad group drops it.
        val creative = attribution.creative.takeIf { attribution.adgroup == "promo" }
        // Analytics.userId is read when the callback fires, so the record holds whichever user id
        // is current when the attribution arrives.
        val record = AttributionRecord(
            source = AttributionSource.ADJUST,
            network = network,
            campaign = attribution.campaign,
            userId = Analytics.userId,
            creative = creative
        )

        dependencies.attribution.save(record)
    }

    companion object {
        /**
         * Logs the ad id at debug level; a null id appears as the text null.
         */
        private fun logGoogleAdId(adId: String?) {
            Log.debug("AD", "Google Ad Id: $adId")
        }
    }
}
