/*
 * Holds one photo for one request key: the result goes into image through value, validate reports
 * a required field without a photo, and the photo is written to and restored from the request
 * under param. The secondary constructors take differently named arguments, and each ends in the
 * primary one with defaults for the rest.
 */
package com.zenberel.delivery.model.registration.form.structure

import application.AppContext
import com.zenberel.delivery.model.registration.RegistrationImage
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RequestBuilder
import ru.mibetec.model.courier.local.models.Photo

/**
 * A field holding one photo under [param]. [titleRes] and [hintRes] are its texts,
 * [exampleRes] a drawable showing a good photo (or the background of the button),
 * [requiredIconRes] the icon shown while it is empty. [isEditable] lets the courier retake it;
 * [preferHorizontal] asks the camera for a landscape document.
 */
open class RegistrationSingleImageField(
    val param: RegistrationParam,
    override val titleRes: Int,
    val hintRes: Int,
    override val photoType: Photo.Type,
    required: Boolean,
    val displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL,
    val exampleRes: Int = 0,
    val requiredIconRes: Int = 0,
    val isEditable: Boolean = true,
    val preferHorizontal: Boolean = false
) : RegistrationImageField(required, param) {

    /**
     * How large the photo tile is drawn; SMALL unless a constructor is given another.
     */
    enum class ImageFieldDisplayStyle {
        SMALL,
        LARGE,
        LARGE_CENTERED
    }

    /**
     * Field classes such as ForeignPassportPhoto2Field call this one by its argument names. It
     * sets requiredIconRes and preferHorizontal, while exampleRes stays 0 and the field stays
     * editable.
     */
    constructor(
        fieldParam: RegistrationParam,
        titleResId: Int,
        hintResId: Int,
        photoType: Photo.Type,
        requiredIconResId: Int = 0,
        required: Boolean,
        displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL,
        mustPreferredDocumentDirectionHorizontal: Boolean
    ) : this(
        param = fieldParam, titleRes = titleResId, hintRes = hintResId, photoType = photoType, required = required,
        displayStyle = displayStyle, requiredIconRes = requiredIconResId,
        preferHorizontal = mustPreferredDocumentDirectionHorizontal
    )

    /**
     * Maps drawableBackgroundResId to exampleRes and enabled to isEditable; preferHorizontal stays
     * false and requiredIconRes stays 0.
     */
    constructor(
        key: RegistrationParam,
        titleRes: Int,
        hintRes: Int,
        drawableBackgroundResId: Int = 0,
        photoType: Photo.Type,
        required: Boolean,
        displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL,
        enabled: Boolean
    ) : this(
        param = key, titleRes = titleRes, hintRes = hintRes, photoType = photoType, required = required,
        displayStyle = displayStyle, exampleRes = drawableBackgroundResId, isEditable = enabled
    )

    /**
     * Same result as the one above under other names: labelRes is the title, type is the photo
     * type and examplePhotoRes is the example drawable.
     */
    constructor(
        param: RegistrationParam,
        labelRes: Int,
        hintRes: Int,
        type: Photo.Type,
        examplePhotoRes: Int = 0,
        required: Boolean,
        isEditable: Boolean,
        displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL
    ) : this(
        param = param, titleRes = labelRes, hintRes = hintRes, photoType = type, required = required,
        displayStyle = displayStyle, exampleRes = examplePhotoRes, isEditable = isEditable
    )

    /**
     * The only storage of the photo; value, isFilled, validate and the request methods all go
     * through it.
     */
    var image: RegistrationImage? = null

    override var value: RegistrationImage?
        get() = image
        set(newValue) {
            image = newValue
        }

    override val isFilled: Boolean get() = image != null

    /**
     * An untitled field (titleRes 0) gets an empty title without a resource lookup.
     */
    override val title: String get() = if (titleRes == 0) "" else AppContext.get().getString(titleRes)

    fun param(): RegistrationParam = param

    /**
     * Only an editable field lets the courier pick a photo from the gallery.
     */
    fun allowsGallery(): Boolean = isEditable

    override fun validate(): ValidationError? =
        if (required && image == null) ValidationError.REQUIRED_FIELD_EMPTY else null

    override fun writeToRequest(requestBuilder: RequestBuilder) {
        requestBuilder.put(param, image)
    }

    override fun readFromRequest(requestBuilder: RequestBuilder) {
        // A missing value, or one of another type, leaves the field empty.
        image = requestBuilder[param] as? RegistrationImage
    }
}
