// Stand-in for the Jivo chat SDK (com.jivosite.sdk:android-sdk is served, but its dependencies do not
// all resolve from Maven Central: PhotoView and the data-binding runtime are not there): keeps the
// context, the client's contact info and the push token it is given; it connects to no chat.
package com.jivosite.sdk;

import android.content.Context;

import com.jivosite.sdk.support.builders.ContactInfo;

public final class Jivo {

    private static Context context;

    private static ContactInfo contactInfo;

    private static String pushToken;

    private Jivo() {
    }

    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized void setContactInfo(ContactInfo info) {
        contactInfo = info;
    }

    public static synchronized void updatePushToken(String token) {
        pushToken = token;
    }
}
