/*
 * Serves as the base for every registration step screen: on each resume it reports all earlier
 * steps as opened with true, then its own step with false.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMoxyPresenter

abstract class SelfEmployedRegistrationStepFragment<P : BaseMoxyPresenter<*>> : BaseMoxyFragment<P>() {

    abstract val step: SelfEmployedRegistrationStep

    override fun onResume() {
        super.onResume()
        // Relies on the enum's declaration order; for a step with ordinal 2, steps 0 and 1 are
        // tracked with true before step 2 is tracked with false.
        for (i in 0 until step.ordinal) {
            SelfEmployedRegistrationStep.values()[i].trackStepOpened(true)
        }
        step.trackStepOpened(false)
    }
}
