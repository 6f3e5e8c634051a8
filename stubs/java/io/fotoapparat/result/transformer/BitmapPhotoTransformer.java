// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): decodes a photo into a
// bitmap of the size that the size transformer gives for the photo's own size.
package io.fotoapparat.result.transformer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.fotoapparat.parameter.Size;
import io.fotoapparat.photo.BitmapPhoto;
import io.fotoapparat.photo.Photo;
import io.fotoapparat.result.RecoverableRuntimeException;

public class BitmapPhotoTransformer implements Transformer<Photo, BitmapPhoto> {

    private final Transformer<Size, Size> sizeTransformer;

    public BitmapPhotoTransformer(Transformer<Size, Size> sizeTransformer) {
        this.sizeTransformer = sizeTransformer;
    }

    @Override
    public BitmapPhoto transform(Photo photo) {
        Bitmap decoded = photo.encodedImage == null ? null
                : BitmapFactory.decodeByteArray(photo.encodedImage, 0, photo.encodedImage.length);
        if (decoded == null) {
            throw new RecoverableRuntimeException("Photo could not be decoded");
        }
        Size original = new Size(decoded.getWidth(), decoded.getHeight());
        Size target = sizeTransformer.transform(original);
        Bitmap bitmap = target.width == original.width && target.height == original.height
                ? decoded
                : Bitmap.createScaledBitmap(decoded, target.width, target.height, true);
        return new BitmapPhoto(bitmap, photo.rotationDegrees);
    }
}
