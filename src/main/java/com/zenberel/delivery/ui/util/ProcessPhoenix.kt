package com.zenberel.delivery.ui.util

import android.content.Context
import android.content.Intent
import kotlin.system.exitProcess

/**
 * Restarts the app: opens its launcher screen in a fresh task and ends the current process, so
 * settings read once at start (country, API address, flags) are read again.
 */
object ProcessPhoenix {

    @JvmStatic
    fun triggerRebirth(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: throw IllegalStateException("No launcher activity for ${context.packageName}")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        exitProcess(0)
    }

    @JvmStatic
    fun restart(context: Context) = triggerRebirth(context)
}
