package views

import android.view.View

/**
 * Small view helpers.
 */
object ViewUtils {

    /**
     * Removes the view from the layout, fading it out first when animate is set.
     */
    @JvmStatic
    fun hideView(view: View, animate: Boolean) {
        if (!animate) {
            view.visibility = View.GONE
            return
        }
        view.animate().alpha(0f).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }
    }
}
