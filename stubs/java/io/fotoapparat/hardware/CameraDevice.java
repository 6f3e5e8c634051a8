// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): an opened camera.
package io.fotoapparat.hardware;

public interface CameraDevice {
}
