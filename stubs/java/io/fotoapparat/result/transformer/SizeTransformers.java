// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry).
package io.fotoapparat.result.transformer;

import io.fotoapparat.parameter.Size;

public final class SizeTransformers {

    private SizeTransformers() {
    }

    /** Keeps the size as it is. */
    public static Transformer<Size, Size> originalSize() {
        return size -> size;
    }
}
