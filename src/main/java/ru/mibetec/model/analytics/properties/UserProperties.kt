/*
 * Groups the user-profile attributes that are reported to analytics. Each one is a UserProperty
 * subclass that turns a typed app value into a fixed key and a string value. Enum values become
 * lowercased names, booleans and numbers use toString, and missing values get a fixed placeholder.
 * Some properties limit delivery to defaultSystems or to PostHog alone. The rest pass no systems
 * argument and use whatever UserProperty provides by default.
 */
package ru.mibetec.model.analytics.properties

import formatting.DateFormatter
import org.joda.time.DateTime
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.Language
import ru.mibetec.base.utils.lowerCaseUs
import ru.mibetec.model.analytics.events.PermissionEvents.Status
import ru.mibetec.model.analytics.systems.AnalyticsSystemType
import ru.mibetec.model.shared.MapEngine
import java.util.Locale

@Suppress("unused")
internal object UserProperties {

    /**
     * A null user id is sent as an empty string rather than being skipped, so the key is always
     * set. For example, 42 gives "42".
     */
    class UserIdProperty(userId: Int?) : UserProperty(
        "user_id",
        userId?.toString() ?: "",
        systems = defaultSystems
    )

    /**
     * The device id is spread over two properties. Each string is stored unchanged, with no length
     * check or trimming in this class.
     */
    class DeviceIdPart1Property(deviceIdFirst32Symbols: String) : UserProperty("device_id_part_1", deviceIdFirst32Symbols)

    class DeviceIdPart2Property(deviceIdLast32Symbols: String) : UserProperty("device_id_part_2", deviceIdLast32Symbols)

    class RegionNameProperty(regionName: String) : UserProperty(
        "region_name",
        regionName,
        systems = defaultSystems
    )

    class RegionIdProperty(regionId: Int) : UserProperty(
        "region_id",
        regionId.toString(),
        systems = defaultSystems
    )

    class VehicleTypeIdProperty(vehicleTypeId: Int) : UserProperty(
        "vehicle_type_id",
        vehicleTypeId.toString()
    )

    class CompletedOrdersNumberProperty(completedOrdersNumber: Int) : UserProperty(
        "completed_orders_number",
        completedOrdersNumber.toString()
    )

    class CompletedShiftsNumberProperty(completedShiftsNumber: Int) : UserProperty(
        "completed_shifts_number",
        completedShiftsNumber.toString()
    )

    /**
     * A null registration date becomes the literal "unknown". Otherwise DateFormatter decides the
     * text format.
     */
    class RegisteredDateProperty(registerDate: DateTime?) : UserProperty(
        "registered_date",
        registerDate?.let(DateFormatter::format) ?: "unknown"
    )

    class NotificationsEnabledProperty(notificationsEnabled: Boolean) : UserProperty(
        "notifications_enabled",
        notificationsEnabled.toString()
    )

    class PreferredMapEngineProperty(engine: MapEngine) : UserProperty(
        "preferred_map_engine",
        engine.name.lowercase(Locale.ROOT)
    )

    class GpsEnabledProperty(gpsEnabled: Boolean) : UserProperty(
        "gps_enabled",
        gpsEnabled.toString()
    )

    class GpsStatusProperty(status: Status) : UserProperty(
        "gps_status",
        status.name.lowerCaseUs()
    )

    /**
     * When no navigator is chosen, the value is "none" rather than an empty string.
     */
    class DefaultNavigatorProperty(defaultNavigator: String?) : UserProperty(
        "default_navigator",
        defaultNavigator ?: "none"
    )

    class ApiVersionProperty(version: String) : UserProperty(
        "api_version",
        version
    )

    class StoreProperty(store: String) : UserProperty("store", store)

    class CountryProperty(country: Country) : UserProperty(
        "country",
        country.name.lowerCaseUs()
    )

    class LanguageProperty(language: Language) : UserProperty(
        "language",
        language.name.lowerCaseUs(),
        systems = defaultSystems
    )

    /**
     * The UTM properties go only to PostHog. They use the default behavior, while the first-visit
     * variants below carry the same values and differ only by Behavior.SET_ONCE.
     */
    class UtmSourceProperty(source: String) : UserProperty(
        "utm_source",
        source,
        systems = listOf(AnalyticsSystemType.POSTHOG)
    )

    class UtmCampaignProperty(campaign: String) : UserProperty(
        "utm_campaign",
        campaign,
        systems = listOf(AnalyticsSystemType.POSTHOG)
    )

    class FirstVisitUtmSourceProperty(source: String) : UserProperty(
        "first_visit_utm_source",
        source,
        behavior = UserProperty.Behavior.SET_ONCE,
        systems = listOf(AnalyticsSystemType.POSTHOG)
    )

    class FirstVisitUtmCampaignProperty(campaign: String) : UserProperty(
        "first_visit_utm_campaign",
        campaign,
        behavior = UserProperty.Behavior.SET_ONCE,
        systems = listOf(AnalyticsSystemType.POSTHOG)
    )

    class IsOnlineProperty(isOnline: Boolean): UserProperty(
        "is_online",
        isOnline.toString(),
    )

    /**
     * Firebase, Adjust and PostHog. Only the user id, region name, region id and language
     * properties use this list. It is read from the object each time one of them is constructed.
     */
    val defaultSystems = listOf(
        AnalyticsSystemType.FIREBASE,
        AnalyticsSystemType.ADJUST,
        AnalyticsSystemType.POSTHOG
    )
}
