// Stand-in for Intercom's messenger client (the Intercom SDK's AAR is served, but its resources link
// only with its many runtime AARs): keeps the signed-in user and the message the messenger was last
// opened with; it shows no messenger.
package io.intercom.android.sdk;

import android.app.Application;

public final class Intercom {

    private static Intercom client;

    private final Application application;

    private String userId;

    private String composedMessage;

    private Intercom(Application application) {
        this.application = application;
    }

    public static synchronized void initialize(Application application) {
        client = new Intercom(application);
    }

    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Intercom.initialize() was not called");
        }
        return client;
    }

    public void loginIdentifiedUser(String userId) {
        this.userId = userId;
    }

    public void displayMessenger() {
        composedMessage = null;
    }

    public void displayMessageComposer(String message) {
        composedMessage = message;
    }
}
