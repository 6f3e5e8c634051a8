package extensions

import android.view.View

/**
 * Shows the view, or removes it from the layout.
 */
fun View.visible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
