// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry).
package io.fotoapparat.parameter;

public enum LensPosition {
    FRONT, BACK, EXTERNAL
}
