package com.zenberel.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

object ActivityLauncher {

    /** Runs [action] when [context] is an activity of class [activityClass]. */
    @JvmStatic
    fun runIfActivity(context: Context, activityClass: Class<*>, action: Runnable) {
        if (activityClass.isInstance(context)) action.run()
    }

    /**
     * Runs [action] when [context] is already an activity of class [activityClass]; otherwise
     * starts that activity.
     */
    @JvmStatic
    fun launch(context: Context, activityClass: Class<*>, action: Runnable) {
        if (activityClass.isInstance(context)) {
            action.run()
        } else {
            context.startActivity(Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

object PackageUtils {
    @JvmStatic
    fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

object DeepLinkUtils {

    private const val ORDER_ID_PARAMETER = "order_id"

    /** Whether the activity was opened from a link (a view intent with data). */
    @JvmStatic
    fun isDeepLink(intent: Intent?): Boolean = intent?.action == Intent.ACTION_VIEW && intent.data != null

    /** The order of the link: its order_id parameter, else its last path segment. */
    @JvmStatic
    fun getOrderId(intent: Intent?): String? {
        val data = intent?.data ?: return null
        return data.getQueryParameter(ORDER_ID_PARAMETER) ?: data.lastPathSegment
    }
}
