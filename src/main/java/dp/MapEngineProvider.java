package dp;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.mibetec.model.shared.MapEngine;

/**
 * The map engine that the app draws its maps with: Google Maps, which the application initializes.
 */
@Singleton
public class MapEngineProvider {
    @Inject
    public MapEngineProvider() {
    }

    public MapEngine getEngine() {
        return MapEngine.GOOGLE;
    }
}
