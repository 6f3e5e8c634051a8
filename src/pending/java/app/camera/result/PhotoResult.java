package app.camera.result;

import io.fotoapparat.result.transformer.BitmapPhotoTransformer;
import io.fotoapparat.result.transformer.a_2;
import io.fotoapparat.result.transformer.b_2;

import java.util.concurrent.Future;

public class PhotoResult {

    private final PhotoFuture inner;

    PhotoResult(PhotoFuture inner) {
        this.inner = inner;
    }

    public static PhotoResult of(Future future) {
        // Uses the shared worker executor through PhotoFuture.of.
        return new PhotoResult(PhotoFuture.of(future));
    }

    public PhotoFuture bitmap() {
        return transform(a_2.a());
    }

    public PhotoFuture transform(b_2 transformer) {
        // Every transformer is wrapped in BitmapPhotoTransformer before it reaches PhotoFuture.
        return inner.transform(new BitmapPhotoTransformer(transformer));
    }
}
