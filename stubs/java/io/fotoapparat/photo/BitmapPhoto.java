// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): a decoded photo.
package io.fotoapparat.photo;

import android.graphics.Bitmap;

public class BitmapPhoto {
    public final Bitmap bitmap;
    public final int rotationDegrees;

    public BitmapPhoto(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }
}
