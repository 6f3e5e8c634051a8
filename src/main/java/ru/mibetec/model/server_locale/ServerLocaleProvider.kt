package ru.mibetec.model.server_locale

import java.util.Locale

/**
 * The locale the server's texts are asked in: the device's current one.
 */
class ServerLocaleProvider {
    val currentLocale: Locale
        get() = Locale.getDefault()
}
