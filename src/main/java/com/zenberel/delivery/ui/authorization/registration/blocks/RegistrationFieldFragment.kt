/*
 * Base class for the per-field fragments of a registration step. In onCreate it takes the form and
 * step from its parent, which must be a RegistrationStepFragment, and picks its field from the
 * step's blocks by an index stored in the arguments. Subclasses therefore edit the very object the
 * step holds. createArguments builds those arguments, and containerId and fieldIndex read them
 * lazily on first access.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import abtesting.AbTestingProvider
import android.os.Bundle
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragment
import javax.inject.Inject
import ru.mibetec.base.ui.base.BaseFragment

abstract class RegistrationFieldFragment<out T : RegistrationField> : BaseFragment() {

    @Inject
    lateinit var abTestingProvider: AbTestingProvider

    protected lateinit var registrationForm: RegistrationForm

    protected lateinit var registrationStep: RegistrationFormStep

    protected lateinit var field: @UnsafeVariance T

    /**
     * Lazy, so the arguments are read on first access rather than at construction, when none are
     * attached yet. getInt gives 0 if the key is absent.
     */
    private val containerIdLazy = lazy { requireArguments().getInt(ARGUMENT_CONTAINER_ID) }
    val containerId by containerIdLazy

    private val fieldIndexLazy = lazy { requireArguments().getInt(ARGUMENT_FIELD_INDEX) }
    val fieldIndex by fieldIndexLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the parent is null or of another type.
        val stepFragment = parentFragment as RegistrationStepFragment

        registrationForm = stepFragment.registrationForm
        registrationStep = stepFragment.registrationStep
        // T is erased, so this cast never checks the type.
        @Suppress("UNCHECKED_CAST")
        field = registrationStep.blocks[fieldIndex] as T
    }


    companion object {
        const val ARGUMENT_CONTAINER_ID = "ARGUMENT_CONTAINER_ID"
        const val ARGUMENT_FIELD_INDEX = "ARGUMENT_FIELD_INDEX"
        /**
         * indexOf compares with equals and returns the first match. It gives -1 if the field is
         * not in the step, and onCreate would then throw on that index. The step should be the one
         * the parent fragment exposes, so that the index points at the same field.
         */
        fun createArguments(containerId: Int, step: RegistrationFormStep, field: RegistrationField) = Bundle().apply {
            putInt(ARGUMENT_CONTAINER_ID, containerId)
            putInt(ARGUMENT_FIELD_INDEX, step.blocks.indexOf(field))
        }
    }

}
