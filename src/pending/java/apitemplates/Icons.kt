package apitemplates

import com.zenberel.delivery.R
import ru.mibetec.model.order.local.PointNavigation

/** The drawable shown for an icon the server names in a point header. */
fun getIconResId(icon: PointNavigation.Icon): Int = when (icon) {
    PointNavigation.Icon.INFO -> R.drawable.ic_info
    PointNavigation.Icon.NAVIGATOR -> R.drawable.ic_navigator
}
