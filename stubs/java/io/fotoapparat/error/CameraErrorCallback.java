// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): told when the camera
// can't be opened or set up.
package io.fotoapparat.error;

import io.fotoapparat.hardware.CameraException;

public interface CameraErrorCallback {
    void onError(CameraException e);
}
