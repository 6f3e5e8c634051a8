package popupitems

import ru.mibetec.base.resource.strings.StringResources

/**
 * The courier's on-demand bonus points.
 */
data class OnDemandBonusItem(
    val bonusPointsCount: Int,
    val strings: StringResources
)
