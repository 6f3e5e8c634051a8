package popupitems

import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.Point
import templates.ApiTemplateFormatter

/**
 * One point of the offered order or batch, at its index in the route, drawn in the accent colour.
 * A batch's point comes without its order.
 */
data class PointItem(
    val index: Int,
    val order: Order?,
    val point: Point,
    val strings: StringResources,
    val apiTemplateFormatter: ApiTemplateFormatter,
    val accentColor: Int
)
