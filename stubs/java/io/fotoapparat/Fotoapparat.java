// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): one camera of the device,
// driven through android.hardware.Camera. start() opens the camera at the selected lens position
// and applies the selected photo size, flash and focus mode out of those the camera offers;
// takePicture() gives the camera's JPEG. No preview is drawn. Failures to open go to the error
// callback.
package io.fotoapparat;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import io.fotoapparat.hardware.CameraException;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.Size;
import io.fotoapparat.photo.Photo;
import io.fotoapparat.result.PhotoResult;

public class Fotoapparat {

    private final FotoapparatBuilder settings;
    private Camera camera;
    private int orientation;

    Fotoapparat(FotoapparatBuilder settings) {
        this.settings = settings;
    }

    public static FotoapparatBuilder with(android.content.Context context) {
        return new FotoapparatBuilder(context);
    }

    /** Whether the device has a camera at the selected lens position. */
    public boolean isAvailable() {
        return selectCamera() != null;
    }

    /**
     * A second call while the camera is open does nothing in this stub. Fotoapparat 1.x throws
     * IllegalStateException when started twice, and it opens the camera on its own background
     * executor instead of on the calling thread.
     */
    public void start() {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Integer id = selectCamera();
        if (id == null) {
            settings.cameraErrorCallback.onError(new CameraException("No camera at the selected lens position"));
            return;
        }
        try {
            Camera.getCameraInfo(id, info);
            camera = Camera.open(id);
            orientation = info.orientation;
            applySettings();
            camera.startPreview();
            settings.cameraView.setScaleType(settings.scaleType);
            settings.logger.log("Camera " + id + " started");
        } catch (RuntimeException e) {
            release();
            settings.cameraErrorCallback.onError(new CameraException("Camera " + id + " could not be opened", e));
        }
    }

    /**
     * In this stub, stopping a camera that is not started does nothing, where Fotoapparat 1.x
     * throws IllegalStateException.
     */
    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            release();
            settings.logger.log("Camera stopped");
        }
    }

    public void autoFocus() {
        if (camera != null) {
            camera.autoFocus((success, focusedCamera) -> settings.logger.log("Auto focus: " + success));
        }
    }

    /** The next shot of the started camera; fails when the camera is not started. */
    public PhotoResult takePicture() {
        CompletableFuture<Photo> photo = new CompletableFuture<>();
        // Without a started camera, this stub gives a failed PhotoResult, where Fotoapparat 1.x
        // throws IllegalStateException at the call.
        if (camera == null) {
            photo.completeExceptionally(new CameraException("Camera is not started"));
        } else {
            int rotation = orientation;
            camera.takePicture(null, null, (data, shotCamera) -> {
                if (data == null) {
                    photo.completeExceptionally(new CameraException("Camera gave no picture"));
                } else {
                    photo.complete(new Photo(data, rotation));
                }
                shotCamera.startPreview();
            });
        }
        return new PhotoResult(photo);
    }

    private Integer selectCamera() {
        Map<LensPosition, Integer> cameras = new EnumMap<>(LensPosition.class);
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = Camera.getNumberOfCameras() - 1; id >= 0; id--) {
            Camera.getCameraInfo(id, info);
            cameras.put(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? LensPosition.FRONT : LensPosition.BACK, id);
        }
        LensPosition position = settings.lensPositionSelector.select(cameras.keySet());
        return position == null ? null : cameras.get(position);
    }

    private void applySettings() {
        Camera.Parameters parameters = camera.getParameters();
        List<Size> sizes = new ArrayList<>();
        if (parameters.getSupportedPictureSizes() != null) {
            for (Camera.Size size : parameters.getSupportedPictureSizes()) {
                sizes.add(new Size(size.width, size.height));
            }
        }
        Size size = settings.photoSizeSelector.select(sizes);
        if (size != null) {
            parameters.setPictureSize(size.width, size.height);
        }
        Flash flash = settings.flashSelector.select(offered(Flash.values(), parameters.getSupportedFlashModes()));
        if (flash != null) {
            parameters.setFlashMode(cameraMode(flash));
        }
        FocusMode focusMode = settings.focusModeSelector.select(
                offered(FocusMode.values(), parameters.getSupportedFocusModes()));
        if (focusMode != null) {
            parameters.setFocusMode(cameraMode(focusMode));
        }
        camera.setParameters(parameters);
        settings.logger.log("Photo size " + size + ", flash " + flash + ", focus mode " + focusMode);
    }

    private static <E extends Enum<E>> Collection<E> offered(E[] values, List<String> cameraModes) {
        List<E> offered = new ArrayList<>();
        if (cameraModes != null) {
            for (E value : values) {
                if (cameraModes.contains(cameraMode(value))) {
                    offered.add(value);
                }
            }
        }
        return offered;
    }

    private static String cameraMode(Enum<?> value) {
        return value instanceof Flash ? ((Flash) value).cameraMode() : ((FocusMode) value).cameraMode();
    }

    private void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
