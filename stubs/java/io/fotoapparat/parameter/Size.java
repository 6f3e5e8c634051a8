// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): a picture or preview size
// in pixels.
package io.fotoapparat.parameter;

public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width over height. */
    public float getAspectRatio() {
        return (float) width / height;
    }

    @Override
    public String toString() {
        return "Size{width=" + width + ", height=" + height + '}';
    }
}
