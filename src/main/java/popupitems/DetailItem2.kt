package popupitems

import ru.mibetec.base.model.templates.local.DetailIcon

/**
 * A detail row of the popup: an icon and its text.
 */
data class DetailItem2(
    val icon: DetailIcon,
    val text: CharSequence
)
