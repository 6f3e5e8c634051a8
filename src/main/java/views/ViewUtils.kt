package views

import android.view.View

/**
 * Small view helpers.
 */
object ViewUtils {

    /**
     * Removes the view from the layout when [hide] is set, and puts it back otherwise.
     */
    @JvmStatic
    fun hideView(view: View, hide: Boolean) {
        view.visibility = if (hide) View.GONE else View.VISIBLE
    }
}
