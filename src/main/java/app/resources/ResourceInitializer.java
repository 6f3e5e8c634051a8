package app.resources;

import android.content.Context;
import android.content.res.Resources;

/**
 * Keeps the application's resources, set once when the application starts.
 */
public final class ResourceInitializer {
    private static Resources resources;

    private ResourceInitializer() {
    }

    public static void init(Context context) {
        resources = context.getApplicationContext().getResources();
    }
}
