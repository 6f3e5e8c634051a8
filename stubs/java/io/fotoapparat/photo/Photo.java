// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): a photo as the camera
// gives it, encoded (JPEG), with the rotation that shows it upright.
package io.fotoapparat.photo;

public class Photo {
    public final byte[] encodedImage;
    public final int rotationDegrees;

    public Photo(byte[] encodedImage, int rotationDegrees) {
        this.encodedImage = encodedImage;
        this.rotationDegrees = rotationDegrees;
    }
}
