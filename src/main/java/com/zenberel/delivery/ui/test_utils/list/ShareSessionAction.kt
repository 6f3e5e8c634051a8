/*
 * Shares the current session as plain text through the system share chooser, or shows a neutral
 * snackbar when there is no session.
 */
package com.zenberel.delivery.ui.test_utils.list

import android.content.Intent
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.SnackbarUtils

private class ShareSessionAction(
    private val fragment: TestUtilsListFragment
) : () -> Unit {
    override fun invoke() {
        val session: String? = fragment.sessionProviderContract.currentSession()

        // A null session leaves nothing to share, so no intent is built.
        if (session != null) {
            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, session)
            }

            // The chooser asks for the target app every time.
            val shareIntent = Intent.createChooser(sendIntent, "Where to share session?")
            fragment.startActivity(shareIntent)
        } else {
            SnackbarUtils.showSnackbar(fragment, "Current session is NULL", SnackbarPlus.Style.NEUTRAL)
        }
    }
}
