// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): flash modes, with the
// android.hardware.Camera mode that each stands for.
package io.fotoapparat.parameter;

import android.hardware.Camera;

public enum Flash {
    OFF(Camera.Parameters.FLASH_MODE_OFF),
    ON(Camera.Parameters.FLASH_MODE_ON),
    AUTO(Camera.Parameters.FLASH_MODE_AUTO),
    AUTO_RED_EYE(Camera.Parameters.FLASH_MODE_RED_EYE),
    TORCH(Camera.Parameters.FLASH_MODE_TORCH);

    private final String cameraMode;

    Flash(String cameraMode) {
        this.cameraMode = cameraMode;
    }

    /** The android.hardware.Camera mode (stand-in helper). */
    public String cameraMode() {
        return cameraMode;
    }
}
