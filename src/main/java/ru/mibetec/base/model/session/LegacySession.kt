package ru.mibetec.base.model.session

import ru.mibetec.base.model.country.Country

/** The session of the country's former app: its [token] for the API of [country]. */
data class LegacySession(val country: Country, val token: String)
