// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): the view that the camera
// preview is shown in. No preview is drawn here; the view only holds the scale type it is given.
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.fotoapparat.parameter.ScaleType;

public class CameraView extends FrameLayout {

    private ScaleType scaleType = ScaleType.CENTER_CROP;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
