// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry).
package io.fotoapparat.parameter.selector;

import java.util.Collection;

import io.fotoapparat.parameter.LensPosition;

public final class LensPositionSelectors {

    private LensPositionSelectors() {
    }

    public static SelectorFunction<Collection<LensPosition>, LensPosition> lensPosition(LensPosition position) {
        return Selectors.single(position);
    }
}
