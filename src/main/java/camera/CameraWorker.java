/*
 * Pairs a CameraDevice with an Executor, set once in the constructor and never reassigned.
 */
package camera;

import io.fotoapparat.hardware.CameraDevice;

import java.util.concurrent.Executor;

public class CameraWorker {

  private final CameraDevice cameraSettings;

  private final Executor executor;

  public CameraWorker(CameraDevice cameraSettings, Executor executor) {
    this.cameraSettings = cameraSettings;
    this.executor = executor;
  }
}
