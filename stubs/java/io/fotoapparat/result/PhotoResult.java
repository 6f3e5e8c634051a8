// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): the photo of one shot.
package io.fotoapparat.result;

import java.util.concurrent.Future;

import io.fotoapparat.photo.BitmapPhoto;
import io.fotoapparat.photo.Photo;
import io.fotoapparat.result.transformer.BitmapPhotoTransformer;
import io.fotoapparat.result.transformer.SizeTransformers;

public class PhotoResult {

    private final PendingResult<Photo> pendingResult;

    public PhotoResult(Future<Photo> photo) {
        this.pendingResult = new PendingResult<>(photo);
    }

    /** The photo decoded at its original size. */
    public PendingResult<BitmapPhoto> toBitmap() {
        return pendingResult.transform(new BitmapPhotoTransformer(SizeTransformers.originalSize()));
    }
}
