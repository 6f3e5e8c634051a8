// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android is not served by the registry). No
// Adjust server is reached: what the app sends (events, session parameters, opened links, the
// foreground state) is kept here in order; the attribution, which the server would send, comes
// from the caller of setAttribution; the Google ad id is read through the served
// play-services-ads-identifier.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Adjust {

    private static final String TAG = "Adjust";

    private static AdjustConfig config;
    private static boolean resumed;
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    private static final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    private static final List<Uri> openedUrls = new ArrayList<>();

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (config != null) {
            Log.w(TAG, "Adjust already initialized");
            return;
        }
        config = adjustConfig;
    }

    /** The device's Adjust id, which only the Adjust server gives: none here. */
    public static String getAdid() {
        return null;
    }

    /** Reads the Google ad id off the main thread; the callback gets null when it can't be read. */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        Context appContext = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String id = null;
            try {
                id = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId();
            } catch (Exception e) {
                Log.w(TAG, "Google ad id not read: " + e);
            }
            String result = id;
            main.post(() -> onDeviceIdsRead.onGoogleAdIdRead(result));
        }, "adjust-google-ad-id").start();
    }

    public static synchronized void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.e(TAG, "Adjust not initialized: event " + event.eventToken + " dropped");
            return;
        }
        trackedEvents.add(event);
    }

    public static synchronized void appWillOpenUrl(Uri url, Context context) {
        openedUrls.add(url);
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    // Stand-in only: what the Adjust server would send, and what the app has sent.

    /** Delivers an attribution to the listener of the started config, as the server would. */
    public static void setAttribution(AdjustAttribution attribution) {
        OnAttributionChangedListener listener;
        synchronized (Adjust.class) {
            listener = config == null ? null : config.onAttributionChangedListener;
        }
        if (listener != null) {
            listener.onAttributionChanged(attribution);
        }
    }

    public static synchronized AdjustConfig getConfig() {
        return config;
    }

    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }

    public static synchronized Map<String, String> getSessionCallbackParameters() {
        return new LinkedHashMap<>(sessionCallbackParameters);
    }

    public static synchronized List<Uri> getOpenedUrls() {
        return new ArrayList<>(openedUrls);
    }

    public static synchronized boolean isResumed() {
        return resumed;
    }
}
