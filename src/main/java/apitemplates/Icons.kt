package apitemplates

import com.zenberel.delivery.R

/** The drawable shown for an icon the server names in a point header; 0 for a name it doesn't know. */
fun getIconResId(icon: String): Int = when (icon) {
    "info" -> R.drawable.ic_info
    "navigator" -> R.drawable.ic_navigator
    else -> 0
}
