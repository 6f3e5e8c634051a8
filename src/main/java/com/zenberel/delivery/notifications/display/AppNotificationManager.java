/*
 * Posts app notifications through the system NotificationManager using one shared instance. Unless
 * a request code is given, showNotification takes one from a shared rotating counter. It wraps the
 * Intent in an activity PendingIntent with that code and builds the notification from the
 * channel's sound and vibration settings. The notification is then posted with the same code as
 * its id.
 */
package com.zenberel.delivery.notifications.display;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.zenberel.delivery.DApplication;

import app.resources.ColorRes;
import app.resources.DrawableRes;

import ru.mibetec.base.utils.ContextUtilsKt;

/**
 * This class unites notification functions.
 *
 */
public class AppNotificationManager implements AppNotificationSender {

	/**
	 * Request codes cycle from 200 to 999. When the counter reaches 1000 it is reset to 200 before
	 * being returned, so the 801st code handed out is 200 again.
	 */
	private static int requestCodeCounter = 200;

	/**
	 * Fetched once, when the single instance is created, so DApplication.getInstance() must
	 * already be available by then.
	 */
	private final NotificationManager notificationManager = (NotificationManager) DApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

	private Notification buildNotification(Context context, String title, String content, PendingIntent intent, AppNotificationChannel channel) {

		NotificationCompat.Builder iconBuilder = new NotificationCompat.Builder(context, channel.getId())
				.setSmallIcon(getNotificationIcon())
				.setContentTitle(title)
				.setContentText(content)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(content)) // This method is for expanded notifications.
				.setColor(ContextUtilsKt.getColorValue(context, ColorRes.NOTIFICATION_COLOR))
				.setAutoCancel(true)
				.setOnlyAlertOnce(true)
				.setContentIntent(intent);

		// Bit flags for system defaults. A custom sound or vibration pattern is set directly and
		// keeps its flag out. For example, sound on without a custom sound and vibration on with a
		// pattern gives DEFAULT_SOUND alone, plus the pattern.
		int defaultSettings = 0;
		if (channel.isSoundEnabled()) {
			if (channel.getCustomSound() != null) {
				iconBuilder.setSound(channel.getCustomSound());
			} else {
				defaultSettings |= Notification.DEFAULT_SOUND;
			}
		}

		if (channel.isVibrationEnabled()) {
			if (channel.getCustomVibrationPattern() != null) {
				iconBuilder.setVibrate(channel.getCustomVibrationPattern());
			} else {
				defaultSettings |= Notification.DEFAULT_VIBRATE;
			}
		}

		// With sound and vibration both disabled this stays 0, so no default sound or vibration is
		// applied.
		iconBuilder.setDefaults(defaultSettings);

		return iconBuilder.build();
	}

	/**
	 * The holder's static field is initialised on the first getInstance call, which gives a lazily
	 * created single instance without explicit locking.
	 */
	private static abstract class InstanceHolder {

		private static final AppNotificationManager instance = new AppNotificationManager();

		static AppNotificationManager get() {
			return instance;
		}
	}

	public static AppNotificationManager getInstance() {
		return InstanceHolder.get();
	}

	private AppNotificationManager() { }

	public static synchronized int nextRequestCode() {
		// synchronized keeps concurrent callers from receiving the same code or missing the reset
		// to 200.
		if (requestCodeCounter == 1000) {
			requestCodeCounter = 200;
		}
		return requestCodeCounter++;
	}

	@Override
	public void showNotification(Context context, String title, String content, Intent intent, AppNotificationChannel channel) {
		showNotification(context, title, content, intent, channel, nextRequestCode());
	}

	public void showNotification(Context context, String title, String content, Intent intent, AppNotificationChannel channel, int requestCode) {
		// FLAG_UPDATE_CURRENT makes an existing PendingIntent with this request code take the new
		// Intent's extras. FLAG_MUTABLE allows the intent to be filled in later.
		Notification notification =
				buildNotification(context, title, content, PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT), channel);
		// Because the request code doubles as the notification id, a later notification with the
		// same code replaces one still shown.
		notificationManager.notify(requestCode, notification);
	}

	public static int getNotificationIcon() {
		return DrawableRes.NOTIFICATION_ICON;
	}
}
