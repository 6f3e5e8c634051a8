package com.zenberel.delivery.ui.authorization.registration_v2.steps

import moxy.MvpPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment

/** A step screen of the registration flow, run by a step presenter. */
abstract class RegistrationV2StepFragment<P> : BaseMoxyFragment<P>()
    where P : MvpPresenter<*>, P : RegistrationV2StepPresenter {

    /** The id of the form step that this screen shows, from its arguments. */
    fun id(): Int = requireArguments().getInt(ARG_STEP_ID)

    companion object {
        const val ARG_STEP_ID = "stepId"
    }
}
