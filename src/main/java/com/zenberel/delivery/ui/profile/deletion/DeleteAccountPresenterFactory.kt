/*
 * Builds DeleteAccountPresenter from its four dependencies for the DI setup, with no state of its
 * own.
 */
package com.zenberel.delivery.ui.profile.deletion

import com.zenberel.delivery.model.registration.VerificationCodeProvider
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider
import time.Clock

class DeleteAccountPresenterFactory : BaseDiModule() {

    /**
     * Arguments go straight to the constructor in the same order.
     */
    fun create(
        clock: Clock,
        courierProvider: CourierProvider,
        strings: StringResources,
        verificationCodeProvider: VerificationCodeProvider
    ): DeleteAccountPresenter =
        DeleteAccountPresenter(
            clock,
            courierProvider,
            strings,
            verificationCodeProvider
        )
}
