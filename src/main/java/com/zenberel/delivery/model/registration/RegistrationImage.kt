package com.zenberel.delivery.model.registration

import android.graphics.Bitmap
import java.io.File

/**
 * A photo of the registration form: the picture, and the file it is stored in once saved.
 */
open class RegistrationImage(val image: Bitmap, val file: File?) {
    val bitmap: Bitmap get() = image
}
