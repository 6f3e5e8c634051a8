package cn;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The application's screen factory, one for the whole graph; the application keeps it.
 */
@Singleton
public class ScreenFactory {
    @Inject
    public ScreenFactory() {
    }
}
