/*
 * Groups a courier with their country and session string in one value.
 */
package session

import ru.mibetec.base.model.country.Country
import ru.mibetec.model.courier.local.models.Courier

data class LegacyUser(
    val country: Country,
    val user: Courier,
    val session: String
)
