/*
 * Describes each supported country as an enum entry: its languages, code, timezone IDs, legacy
 * package name and whether the global app is offered there. The localized names and the default
 * language are derived once per entry from its first listed language. API URLs are built on each
 * call from values read from AdjustSettings. baseApiUrl picks the local form for RU and the
 * country-suffixed global form for every other entry. findByCountryCode maps a stored or locale
 * code back to an entry.
 */
package ru.mibetec.base.model.country

import config.AdjustSettings
import java.util.Locale

/**
 * Country of operation.
 * Parameters of each country (languages, country code, timezones, legacy app package) are listed here.
 */
enum class Country(
    val availableLanguages: List<Language>,
    val countryCode: String,
    val timeZoneIds: List<String>,
    val legacyAppPackageName: String,
    val isGlobalAppAvailable: Boolean = true
) {
    /**
     * RU and TR are the only entries with isGlobalAppAvailable false, so
     * CountryPreferences.suggestCountry skips them in every step that checks that flag.
     */
    RU(
        availableLanguages = listOf(Language.RUSSIAN),
        countryCode = "ru",
        timeZoneIds = listOf("Europe/Astrakhan",
            "Europe/Kaliningrad",
            "Europe/Kirov",
            "Europe/Moscow",
            "Europe/Samara",
            "Europe/Saratov",
            "Europe/Simferopol",
            "Europe/Ulyanovsk",
            "Europe/Volgograd",
            "Asia/Irkutsk",
            "Asia/Kamchatka",
            "Asia/Krasnoyarsk",
            "Asia/Magadan",
            "Asia/Novokuznetsk",
            "Asia/Novosibirsk",
            "Asia/Omsk",
            "Asia/Sakhalin",
            "Asia/Tomsk",
            "Asia/Vladivostok",
            "Asia/Yakutsk",
            "Asia/Yekaterinburg"),
        legacyAppPackageName = "com.zenberel.delivery",
        isGlobalAppAvailable = false
    ),
    /**
     * Order matters: INDIAN_ENGLISH comes first, so it becomes IN's defaultLanguage.
     */
    IN(
        legacyAppPackageName = "in.wefast",
        availableLanguages = listOf(
            Language.INDIAN_ENGLISH,
            Language.HINDI,
            Language.BENGALI,
            Language.GUJARATI,
            Language.HINGLISH,
            Language.KANNADA,
            Language.MARATHI,
            Language.PUNJABI,
            Language.TAMIL,
            Language.TELUGU
        ),
        countryCode = "in",
        timeZoneIds = listOf("Asia/Kolkata")
    ),
    KR(
        legacyAppPackageName = "com.delivery.korea", availableLanguages = listOf(Language.KOREAN),
        countryCode = "kr",
        timeZoneIds = listOf("Asia/Seoul")
    ),
    /**
     * Both the legacy alias "Turkey" and the region IDs are listed, so a device reporting either
     * ID still matches by timezone.
     */
    TR(
        legacyAppPackageName = "com.delivery.turkey",
        availableLanguages = listOf(Language.TURKISH),
        countryCode = "tr",
        timeZoneIds = listOf("Turkey", "Europe/Istanbul", "Asia/Istanbul"),
        isGlobalAppAvailable = false
    ),
    /**
     * Old "Brazil/..." alias IDs sit beside the "America/..." ones so that either form of
     * TimeZone.getDefault().id matches.
     */
    BR(
        countryCode = "br",
        availableLanguages = listOf(Language.BRAZILIAN_PORTUGUESE),
        timeZoneIds = listOf("Brazil/Acre",
            "Brazil/DeNoronha",
            "Brazil/East",
            "Brazil/West",
            "America/Sao_Paulo",
            "America/Noronha",
            "America/Bahia",
            "America/Manaus",
            "America/Cuiaba",
            "America/Rio_Branco"),
        legacyAppPackageName = "br.delivery"
    ),
    MX(
        countryCode = "mx",
        availableLanguages = listOf(Language.MEXICAN_SPANISH),
        timeZoneIds = listOf("Mexico/BajaNorte",
            "Mexico/BajaSur",
            "Mexico/General",
            "America/Tijuana",
            "America/Hermosillo",
            "America/Chihuahua",
            "America/Ojinaga",
            "America/Matamoros",
            "America/Mexico_City",
            "America/Cancun"),
        legacyAppPackageName = "mx.mibetec"
    ),
    ID(
        countryCode = "id",
        availableLanguages = listOf(Language.INDONESIAN),
        timeZoneIds = listOf("Asia/Jakarta",
            "Asia/Makassar",
            "Asia/Jayapura"
        ),
        legacyAppPackageName = "id.delivery"
    ),
    /**
     * PH is also the final fallback returned by CountryPreferences.suggestCountry.
     */
    PH(
        countryCode = "ph",
        availableLanguages = listOf(Language.FILIPINO),
        timeZoneIds = listOf("Asia/Manila"),
        legacyAppPackageName = "ph.delivery"
    ),
    MY(
        countryCode = "my",
        availableLanguages = listOf(Language.MALAY),
        timeZoneIds = listOf("Asia/Kuala_Lumpur"),
        legacyAppPackageName = "my.delivery"
    ),
    /**
     * The semicolon ends the entry list and is required before the enum declares members.
     */
    ;

    // First Language in availableLanguages is countries default language
    val defaultLanguage: Language = availableLanguages.first()
    /**
     * Computed once per entry from the default language's locale; for RU, Locale("ru","ru") gives
     * "Russia".
     */
    val countryNameEnglish: String = defaultLanguage.systemLocale.getDisplayCountry(Locale.US)
    /**
     * Uses the same locale for both the country and the display language, so each country is named
     * in its own default language.
     */
    val countryNameLocal: String = defaultLanguage.systemLocale.getDisplayCountry(defaultLanguage.systemLocale)

    /**
     * Returns the base URL of this country's API.
     *
     * @param prefix api host prefix, from config [AdjustSettings.apiPrefix]
     * @return base API URL for the country.
     */
    fun getLocalApiUrl(
        prefix: String = AdjustSettings.apiPrefix()
    ) =
        "https://$prefix.${AdjustSettings.apiDomain()}"

    fun getGlobalApiUrl(
        prefix: String = AdjustSettings.apiPrefix()
    ) = "https://$prefix-$countryCode.${AdjustSettings.apiDomain()}"

    /**
     * Returns the base URL of the service backend
     *
     * @return base service URL.
     */
    val baseServiceUrl: String
        get() = "https://${AdjustSettings.serviceHostPrefix()}${AdjustSettings.serviceHostSuffix()}"

    /**
     * Depending on the country, the base URL can be different.
     */
    val baseApiUrl: String
        get() = when (this) {
            // A getter, so the URL is rebuilt on every read and follows the current AdjustSettings
            // values.
            RU -> getLocalApiUrl()
            else -> getGlobalApiUrl()
        }

    companion object {
        /**
         * Scans entries in declaration order with a case-insensitive match, so "IN" and "in" both
         * return IN. It returns null when nothing matches.
         */
        fun findByCountryCode(code: String): Country? {
            for (country in values()) {
                if (country.countryCode.equals(code, ignoreCase = true)) {
                    return country
                }
            }
            return null
        }
    }
}
