// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): focus modes, with the
// android.hardware.Camera mode that each stands for.
package io.fotoapparat.parameter;

import android.hardware.Camera;

public enum FocusMode {
    FIXED(Camera.Parameters.FOCUS_MODE_FIXED),
    INFINITY(Camera.Parameters.FOCUS_MODE_INFINITY),
    MACRO(Camera.Parameters.FOCUS_MODE_MACRO),
    AUTO(Camera.Parameters.FOCUS_MODE_AUTO),
    CONTINUOUS_FOCUS(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE),
    EDOF(Camera.Parameters.FOCUS_MODE_EDOF);

    private final String cameraMode;

    FocusMode(String cameraMode) {
        this.cameraMode = cameraMode;
    }

    /** The android.hardware.Camera mode (stand-in helper). */
    public String cameraMode() {
        return cameraMode;
    }
}
