package ru.mibetec.base.translations

/**
 * Held by the application for the translated texts of its screens.
 */
class TranslationsProvider
