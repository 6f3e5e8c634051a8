package ru.mibetec.base.model.country

import io.reactivex.Observable

/**
 * The country the app works in and the language of its interface: the saved choice, else a
 * suggestion from the phone's settings. See [CountryPreferences].
 */
interface CountryProvider {

    val currentCountry: Country

    /** The interface language, now and on each change. */
    fun observeLanguage(): Observable<Language>

    /** The saved country, else the configured default; null when neither is known. */
    fun resolveCountry(): Country?

    fun saveCountry(country: Country?)

    fun suggestCountry(): Country

    fun saveSuggestedCountry(newCountryToSuggest: Country)

    fun saveLanguage(language: Language?)

    fun getSavedLanguage(): Language?

    fun getCurrentLanguage(): Language

    fun suggestLanguage(): Language

    fun currentCountry(): Country = currentCountry

    fun getCountry(): Country = currentCountry

    fun getSelectedCountry(): Country = currentCountry

    fun getLanguage(): Language = getCurrentLanguage()

    fun setCountry(country: Country?) = saveCountry(country)

    val suggestedCountry: Country
        get() = suggestCountry()
}
