package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks

import javax.inject.Provider
import moxy.MvpPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment

/** A block of a composite registration step: one field group with its own presenter. */
abstract class RegistrationV2CompositeBlockFragment<P : MvpPresenter<*>> : BaseMoxyFragment<P>() {

    /** The id of the form step that holds the block, from the arguments. */
    val stepId: Int
        get() = requireArguments().getInt(ARG_STEP_ID)

    /** The index of the block among its step's blocks, from the arguments. */
    val blockId: Int
        get() = requireArguments().getInt(ARG_BLOCK_ID)

    fun stepId(): Int = stepId

    fun id(): Int = blockId

    fun presenterProvider(): Provider<P> = presenterProvider

    companion object {
        const val ARG_STEP_ID = "stepId"
        const val ARG_BLOCK_ID = "blockId"
    }
}
