/*
 * Opens the installed tax app, and falls back to its app store page when the app is absent or
 * fails to start.
 */
package com.zenberel.delivery.ui.profile.self_employed

import android.content.Context
import ru.mibetec.base.logging.Log
import ru.mibetec.base.utils.AppStoreUtils

object TaxAppLauncher {
    fun launch(context: Context) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage("com.gnivts.selfemployed")
        // Set only after startActivity returns, so a thrown exception leaves it false and triggers
        // the store fallback.
        var wasTaxAppLaunched = false
        if (launchIntent != null) {
            try {
                context.startActivity(launchIntent)
                wasTaxAppLaunched = true
            } catch (e: Exception) {
                Log.error("Failed to launch my tax app", e)
            }
        }
        if (!wasTaxAppLaunched) {
            // The app is missing or could not be started
            AppStoreUtils.openAppPage(context, "com.gnivts.selfemployed")
        }
    }
}
