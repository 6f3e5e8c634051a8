/*
 * Entry point that starts a photo pipeline from a raw Future and turns its result into a bitmap.
 * Each transformer given here is wrapped in BitmapPhotoTransformer before reaching
 * PhotoFuture.transform.
 */
package app.camera.result;

import io.fotoapparat.result.transformer.BitmapPhotoTransformer;
import io.fotoapparat.result.transformer.SizeTransformers;
import io.fotoapparat.result.transformer.Transformer;

import java.util.concurrent.Future;

public class PhotoResult {

    private final PhotoFuture inner;

    PhotoResult(PhotoFuture inner) {
        this.inner = inner;
    }

    public static PhotoResult of(Future future) {
        return new PhotoResult(PhotoFuture.of(future));
    }

    public PhotoFuture bitmap() {
        // Uses the original size transformer, so the decoded bitmap keeps the photo's full
        // dimensions.
        return transform(SizeTransformers.originalSize());
    }

    public PhotoFuture transform(Transformer transformer) {
        return inner.transform(new BitmapPhotoTransformer(transformer));
    }
}
