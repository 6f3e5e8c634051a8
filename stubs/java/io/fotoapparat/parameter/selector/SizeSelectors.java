// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry).
package io.fotoapparat.parameter.selector;

import java.util.Collection;

import io.fotoapparat.parameter.Size;

public final class SizeSelectors {

    private SizeSelectors() {
    }

    /** The size with the most pixels, or null when none is offered. */
    public static SelectorFunction<Collection<Size>, Size> biggestSize() {
        return sizes -> pick(sizes, true);
    }

    /** The size with the fewest pixels, or null when none is offered. */
    public static SelectorFunction<Collection<Size>, Size> smallestSize() {
        return sizes -> pick(sizes, false);
    }

    private static Size pick(Collection<Size> sizes, boolean biggest) {
        Size picked = null;
        for (Size size : sizes) {
            long area = (long) size.width * size.height;
            if (picked == null || (biggest ? area > (long) picked.width * picked.height
                    : area < (long) picked.width * picked.height)) {
                picked = size;
            }
        }
        return picked;
    }
}
