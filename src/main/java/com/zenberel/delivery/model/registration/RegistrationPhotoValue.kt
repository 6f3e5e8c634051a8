package com.zenberel.delivery.model.registration

import android.graphics.Bitmap

/**
 * A photo just taken for the registration form, not saved to a file yet.
 */
class RegistrationPhotoValue(photo: Bitmap) : RegistrationImage(photo, null) {
    val photo: Bitmap get() = image
}
