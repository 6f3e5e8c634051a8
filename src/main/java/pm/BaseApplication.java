package pm;

import android.app.Application;

/**
 * The application base: keeps the running instance so that code without a Context can reach it.
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication current;

    protected BaseApplication() {
        current = this;
    }

    public static BaseApplication current() {
        return current;
    }
}
