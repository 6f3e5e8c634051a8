package ru.mibetec.base.model.country

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import config.AdjustSettings
import ru.mibetec.base.logging.Log
import java.util.TimeZone

/**
 * Stores the selected country and language in [SharedPreferences] and suggests defaults
 * from the phone's locale and timezone.
 * The current country is resolved once, when the instance is created.
 *
 * See [CountryProvider] interface as well.
 */
class CountryPreferences(
    private val preferences: SharedPreferences
) : CountryProvider {
    /**
     * This is fixed when the instance is built. saveCountry only takes effect for an instance
     * created later.
     */
    override val currentCountry: Country

    private var loggedSuggestion = false

    /**
     * Replays the language computed in init to each new subscriber.
     */
    private val languageSubject: BehaviorSubject<Language> = BehaviorSubject.create()

    init {
        // currentCountry must be assigned before getCurrentLanguage runs, because getSavedLanguage
        // reads it.
        currentCountry = resolveCountry() ?: suggestCountry()
        // The most recently constructed instance is the one the static accessors return.
        instance = this
        languageSubject.onNext(getCurrentLanguage())
    }

    override fun observeLanguage(): Observable<Language> = languageSubject.hide()

    override fun resolveCountry(): Country? {
        val saved = preferences.getString("current_country", null)
        if (saved != null) {
            // A stored code that no longer matches a country falls back to the configured default.
            // Null is returned only if that default is unknown too.
            return findCountryByCode(saved) ?: findCountryByCode(AdjustSettings.defaultCountryCode())
        }
        return findCountryByCode(AdjustSettings.defaultCountryCode())
    }

    override fun saveCountry(country: Country?) {
        // commit = true writes synchronously, so the value is on disk before this returns.
        preferences.edit(commit = true) {

            if (country == null) {
                remove("current_country")
            } else {
                putString("current_country", country.countryCode)
            }

        }
    }

    /**
     * Method that chooses which country to suggest by default.
     * Logic:
     * - A saved override of the suggested country is returned first.
     * - Then a country with the same country code as the phone (**note**: this requires the global app to be supported in that country)
     * - Then the only country with the same language as the phone (**note**: this requires the global app to be supported in that country)
     * - Then a country with the same timezone as the phone (**note**: this requires the global app to be supported in that country)
     * - Then the first country with the same language as the phone
     * - else [Country.PH]
     *
     * @return The suggested country.
     */
    override fun suggestCountry(): Country {
        
        val suggestedOverride = preferences.getString("suggested_country_override", null)
        // An unknown override code is ignored and matching continues.
        val overrideCountry = if (suggestedOverride != null) findCountryByCode(suggestedOverride) else null
        if (overrideCountry != null) {
            return overrideCountry
        }

        // Read current system country and language
        val defaultCountry: Country = Country.PH
        // This is the device-wide configuration, so any app-level locale override does not affect
        // it.
        val phoneLocale = Resources.getSystem().configuration.locale
        val timeZoneId = TimeZone.getDefault().id


        // Take in account only app supporting country
        val matchByCountryCode = findCountryByCode(phoneLocale.country)
        // Only countries with the global app count here. A phone in "en" matches just IN
        // (Filipino's locale is "fil"), and a phone in "ru" matches nothing.
        val matchByLanguage = Country.values()
            .filter { country ->
                val countryLanguage = country.availableLanguages
                    .find { it.systemLocale.language == phoneLocale.language }
                return@filter countryLanguage != null && country.isGlobalAppAvailable
            }
        val matchByTimezone = Country.values()
            .find { country -> country.timeZoneIds.contains(timeZoneId) && country.isGlobalAppAvailable }

        // Logs only the first suggestion per instance.
        if (!loggedSuggestion) {
            Log.d("SuggestedCountry", "Phone country: $phoneLocale, matchByCountryCode: $matchByCountryCode matchByLanguage: $matchByLanguage")
            Log.d("SuggestedCountry", "Phone timezone: $timeZoneId, matchByTimezone: $matchByTimezone")
            loggedSuggestion = true
        }

        // 1. If matchByCountryCode is found and supports the global app, return it
        if (matchByCountryCode != null && matchByCountryCode.isGlobalAppAvailable) {
            return matchByCountryCode
        }
        // 2. Check for one match by language and return it
        if (matchByLanguage.size == 1) {
            return matchByLanguage.first()
        }
        // 3. If matchByTimezone is found and supports the global app, return it
        if (matchByTimezone != null && matchByTimezone.isGlobalAppAvailable) {
            return matchByTimezone
        }
        // With several language matches, enum order decides.
        return if (matchByLanguage.isNotEmpty()) {
            matchByLanguage.first()
        } else {
            defaultCountry
        }
    }

    override fun saveSuggestedCountry(newCountryToSuggest: Country) {
        preferences.edit(commit = true) {
            putString("suggested_country_override", newCountryToSuggest.countryCode)
        }
    }

    private fun findCountryByCode(code: String) =
        Country.findByCountryCode(code)

    override fun saveLanguage(language: Language?) {

        preferences.edit(commit = true) {

            if (language == null) {
                remove("current_language")
            } else {
                // Stores the enum name because apiCode is not unique. Renaming a constant loses
                // saved choices.
                putString("current_language", language.name)
            }
        }
    }

    override fun getSavedLanguage(): Language? {

        val saved = preferences.getString("current_language", null)

        return if (saved != null) {
            val foundLang = Language.values().find { it.name.equals(saved, true) }

            // A saved language the current country does not offer is ignored, so the country's
            // default applies.
            return if (foundLang != null && currentCountry.availableLanguages.contains(foundLang)) foundLang else null
        } else null
    }

    override fun getCurrentLanguage(): Language = getSavedLanguage() ?: currentCountry.defaultLanguage

    /**
     * Method that chooses which language to suggest by default: the language of the phone,
     * else the default language of the suggested country
     */
    override fun suggestLanguage(): Language {

        // Read current system language
        val phoneLocale = Resources.getSystem().configuration.locale

        val phoneLanguage = Language.values()
            .find { it.systemLocale.language == phoneLocale.language }

        // This is the first enum entry with the phone's language, and it may not belong to the
        // suggested country. For example, "en" gives INDIAN_ENGLISH.
        return phoneLanguage ?: suggestCountry().defaultLanguage

    }

    companion object {


        private var instance: CountryProvider? = null

        @JvmStatic
        fun peekInstance(): CountryProvider? {
            return instance
        }

        /**
         * @return [CountryProvider] associated with this instance.
         * @throws IllegalStateException if [CountryPreferences] instance not created yet.
         */
        @JvmStatic
        fun getInstance(): CountryProvider {
            return requireInstance()
        }

        /**
         * @return [CountryProvider] associated with this instance.
         * @throws IllegalStateException if [CountryPreferences] instance not created yet.
         */
        fun requireInstance(): CountryProvider {
            // Throws IllegalStateException until a CountryPreferences has been constructed.
            check(instance != null) { "Inject ${Companion::class.java.simpleName} at Application.onCreate()" }
            return instance!!
        }
    }
}
