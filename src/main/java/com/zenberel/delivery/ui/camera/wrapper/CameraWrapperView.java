/*
 * Moxy view contract with a single command telling the view to open the camera.
 */
package com.zenberel.delivery.ui.camera.wrapper;

import moxy.MvpView;

import ru.mibetec.ui.camera.PhotoTypeContract;

public interface CameraWrapperView extends MvpView {

    void openCamera(PhotoTypeContract photoType, boolean option);

}
