// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): a failure of one result
// that leaves the camera usable; the result's callback is then not called.
package io.fotoapparat.result;

public class RecoverableRuntimeException extends RuntimeException {
    public RecoverableRuntimeException(String message) {
        super(message);
    }

    public RecoverableRuntimeException(Throwable cause) {
        super(cause);
    }
}
