// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry).
package io.fotoapparat.hardware;

public class CameraException extends RuntimeException {
    public CameraException(String message) {
        super(message);
    }

    public CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
