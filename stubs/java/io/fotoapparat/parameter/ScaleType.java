// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): how the preview fills
// its view.
package io.fotoapparat.parameter;

public enum ScaleType {
    CENTER_CROP, CENTER_INSIDE
}
