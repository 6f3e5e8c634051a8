// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry).
package io.fotoapparat.parameter.selector;

import java.util.Collection;

import io.fotoapparat.parameter.Size;

public final class SizeSelectors {

    private SizeSelectors() {
    }

    /** The size with the most pixels, or null when none is offered. */
    public static SelectorFunction<Collection<Size>, Size> biggestSize() {
        return sizes -> {
            Size biggest = null;
            for (Size size : sizes) {
                if (biggest == null || (long) size.width * size.height > (long) biggest.width * biggest.height) {
                    biggest = size;
                }
            }
            return biggest;
        };
    }
}
