package com.zenberel.delivery.model.registration.form.structure

import com.zenberel.delivery.model.registration.RegistrationImage
import com.zenberel.delivery.model.registration.RegistrationKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ru.mibetec.model.courier.local.models.Photo

/**
 * A field filled with a photo taken by the camera. In the step-by-step form it has a step of its
 * own, with an optional description and explanation layout.
 */
abstract class RegistrationImageField(
    required: Boolean,
    vararg params: RegistrationKey
) : TitledRegistrationField(required, *params) {

    abstract val photoType: Photo.Type

    open val descriptionResId: Int get() = 0

    open val explanationLayoutRes: Int get() = 0

    /**
     * The photo the field holds last.
     */
    abstract var value: RegistrationImage?

    abstract val isFilled: Boolean

    val isOptional: Boolean get() = !required

    /** What the camera is asked for: the photo type of this field. */
    fun captureParams(): Photo.Type = photoType

    /** Whether the field is required, as it stands now. */
    fun requiredState(): Flow<Boolean> = flowOf(isRequired)
}
