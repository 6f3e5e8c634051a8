/*
 * Declares push-action handling as Completables: handling raw push data with a Context, scheduling
 * an action on the top activity after a delay in milliseconds, and running it there.
 */
package com.zenberel.delivery.notifications.action_push;

import base.BaseActivity;

import android.content.Context;

import io.reactivex.Completable;

import java.util.Map;

public interface ActionPushHandler {
	Completable scheduleAction(BaseActivity topActivity, long delayMs);

	Completable handlePushData(Context context, Map pushData);
	
	Completable handleAction(BaseActivity topActivity);
}
