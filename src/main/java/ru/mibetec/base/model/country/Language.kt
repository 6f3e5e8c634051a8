package ru.mibetec.base.model.country

import java.util.Locale

/**
 * This class determines localized names of the app interface languages.
 *
 * @property apiCode is used for correct api requests
 * @property systemLocale system locale of the language
 * @property nativeName name of language in this language (Deutsch, русский)
 * @property englishName name of language in english (German, Russian)
 * @property localeForNumbers locale used for numbers; Indian languages use English (India)
 */
enum class Language(
    val apiCode: String,
    val systemLocale: Locale
) {
    RUSSIAN("ru", Locale("ru", "ru")),
    INDIAN_ENGLISH("en", Locale("en", "in")),
    HINDI("hi", Locale("hi", "in")),
    BENGALI("bn", Locale("bn", "in")),
    GUJARATI("gu", Locale("gu", "in")),
    /**
     * This locale has no standard display name, so nativeName and englishName are special-cased by
     * apiCode "hi-en".
     */
    HINGLISH("hi-en", Locale("ine", "in")),
    KANNADA("kn", Locale("kn", "in")),
    MARATHI("mr", Locale("mr", "in")),
    PUNJABI("pa", Locale("pa", "in")),
    TAMIL("ta", Locale("ta", "in")),
    TELUGU("te", Locale("te", "in")),
    TURKISH("tr", Locale("tr", "tr")),
    BRAZILIAN_PORTUGUESE("pt", Locale("pt", "br")),
    MEXICAN_SPANISH("es", Locale("es", "mx")),
    MALAY("ms", Locale("ms", "my")),
    /**
     * The apiCode "en" is also used by INDIAN_ENGLISH, so apiCode cannot identify a language.
     * Saved preferences use name instead.
     */
    FILIPINO("en", Locale("fil", "ph")),
    KOREAN("ko", Locale("ko", "kr")),
    /**
     * The apiCode "id" differs from the locale language "in", so one must not be matched against
     * the other.
     */
    INDONESIAN("id", Locale("in", "id"));

    val nativeName: String =
        if (apiCode == "hi-en") {
            "Hinglish"
        } else {
            systemLocale.getDisplayLanguage(systemLocale)
        }

    val englishName: String =
        if (apiCode == "hi-en") {
            "Hindi + English"
        } else {
            systemLocale.getDisplayLanguage(Locale.US)
        }

    /**
     * Locale uppercases the country, so "in" compares as "IN". Every Indian entry, HINGLISH
     * included, formats numbers as en-IN.
     */
    val localeForNumbers: Locale =
        if (systemLocale.country == "IN") {
            Locale("en", "in")
        } else {
            systemLocale
        }
}
