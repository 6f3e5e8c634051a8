package hl;

import android.app.Application;

/**
 * Keeps the application for code that runs before the dependency graph exists.
 */
public final class AppInitializer {
    private static Application application;

    private AppInitializer() {
    }

    public static void init(Application app) {
        application = app;
    }
}
