/*
 * Holds two photos that fill two request keys. The shared value property reads and writes only
 * image2, so the first photo must be set through setFirstValue. The field counts as filled, and a
 * required one as valid, only when both photos are present.
 */
package com.zenberel.delivery.model.registration.form.structure

import application.AppContext
import com.zenberel.delivery.model.registration.RegistrationImage
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RequestBuilder
import ru.mibetec.model.courier.local.models.Photo

/**
 * A field holding two photos of one document (for example its two sides) under [param1] and
 * [param2].
 */
open class RegistrationDoubleImageField(
    val param1: RegistrationParam,
    val param2: RegistrationParam,
    override val photoType: Photo.Type,
    val nextPhotoType: Photo.Type,
    required: Boolean,
    override val titleRes: Int = 0,
    override val descriptionResId: Int = 0,
    override val explanationLayoutRes: Int = 0
) : RegistrationImageField(required, param1, param2) {

    override val title: String get() = if (titleRes == 0) "" else AppContext.get().getString(titleRes)

    var image1: RegistrationImage? = null
    var image2: RegistrationImage? = null

    /**
     * Code that works through the base type therefore sees and replaces the second photo, never
     * the first.
     */
    override var value: RegistrationImage?
        get() = image2
        set(newValue) {
            image2 = newValue
        }

    fun setFirstValue(value: RegistrationImage?) {
        image1 = value
    }

    override val isFilled: Boolean get() = image1 != null && image2 != null

    override fun validate(): ValidationError? =
        if (required && !isFilled) ValidationError.REQUIRED_FIELD_EMPTY else null

    override fun writeToRequest(requestBuilder: RequestBuilder) {
        requestBuilder.put(param1, image1)
        // Both keys are written even when a photo is null.
        requestBuilder.put(param2, image2)
    }

    override fun readFromRequest(requestBuilder: RequestBuilder) {
        image1 = requestBuilder[param1] as? RegistrationImage
        // Each key is restored on its own, so one stored photo leaves the other null and the field
        // unfilled.
        image2 = requestBuilder[param2] as? RegistrationImage
    }
}
