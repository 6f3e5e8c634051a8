package com.zenberel.delivery.notifications.display

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import com.zenberel.delivery.DApplication
import ru.mibetec.model.appconfig.AppConfigProvider

/**
 * The notification channels the app posts to. The id doubles as the channel's visible name.
 * Channels with custom sound or vibration keep them here; null means the system default.
 */
enum class AppNotificationChannel(
    val id: String,
    val importance: Int,
    val isSoundEnabled: Boolean = true,
    val isVibrationEnabled: Boolean = true,
    val customSound: Uri? = null,
    val customVibrationPattern: LongArray? = null
) {
    ORDER_ASSIGNED("order_assigned", NotificationManager.IMPORTANCE_HIGH),
    ORDER_ASSIGNED_SPECIAL("order_assigned_special", NotificationManager.IMPORTANCE_HIGH,
        customVibrationPattern = longArrayOf(0, 500, 250, 500, 250, 500)),
    ORDER_CHANGES("order_changes", NotificationManager.IMPORTANCE_HIGH),
    ORDER_NEED_START_EXECUTION("order_need_start_execution", NotificationManager.IMPORTANCE_HIGH),
    CONTRACT_CHANGES("contract_changes", NotificationManager.IMPORTANCE_HIGH),
    PROFILE_STATUS("profile_status", NotificationManager.IMPORTANCE_DEFAULT),
    DEBT_REMINDER("debt_reminder", NotificationManager.IMPORTANCE_DEFAULT),
    REFERRAL_PROGRAM("referral_program", NotificationManager.IMPORTANCE_DEFAULT),
    RATING("rating", NotificationManager.IMPORTANCE_DEFAULT),
    SIGNIFICANT("significant", NotificationManager.IMPORTANCE_HIGH),
    SUPPORT_LEGACY("support", NotificationManager.IMPORTANCE_DEFAULT),
    LOCATION_TRACKING("location_tracking", NotificationManager.IMPORTANCE_LOW,
        isSoundEnabled = false, isVibrationEnabled = false);

    /**
     * Registers the channel with the system. Creating an existing channel only updates its name.
     */
    fun createChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(id, id, importance)
        channel.enableVibration(isVibrationEnabled)
        customVibrationPattern?.let { channel.vibrationPattern = it }
        if (!isSoundEnabled) {
            channel.setSound(null, null)
        } else if (customSound != null) {
            channel.setSound(customSound, null)
        }
        notificationManager().createNotificationChannel(channel)
    }

    companion object {
        /**
         * Channel ids that earlier versions created and that are no longer posted to.
         */
        private val OLD_CHANNEL_IDS = listOf("default", "orders")

        private fun notificationManager(): NotificationManager =
            DApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        @JvmStatic
        fun deleteOldChannels() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val manager = notificationManager()
            OLD_CHANNEL_IDS.forEach { manager.deleteNotificationChannel(it) }
        }

        @JvmStatic
        fun createDefaultChannels() {
            values().forEach { it.createChannel() }
        }

        /**
         * Order pushes go to the special channel when the courier has it enabled.
         */
        @JvmStatic
        fun forOrders(appConfigProvider: AppConfigProvider, isSpecialChannelEnabled: Boolean): AppNotificationChannel =
            if (isSpecialChannelEnabled) ORDER_ASSIGNED_SPECIAL else ORDER_ASSIGNED
    }
}
