package com.zenberel.delivery.model.registration

import android.graphics.Bitmap

/**
 * A photo just taken for a registration field; it gets its file when the form is saved.
 */
class NewRegistrationImage(image: Bitmap) : RegistrationImage(image, null)
