/*
 * Builds RetryVerifyPhoneFlowPresenter from state the fragment already holds, so a caller supplies
 * only the fragment and a screen factory contract.
 */
package com.zenberel.delivery.ui.authorization.verify

import ru.mibetec.base.di.BaseDiModule

class RetryVerifyPhoneFlowPresenterFactory : BaseDiModule() {

    /**
     * Reads every argument except the contract from the fragment when called, including the router
     * through fragment.navigation.
     */
    fun createPresenter(
        fragment: RetryVerifyPhoneFlowFragment,
        screenFactoryContract: ScreenFactoryContract,
    ): RetryVerifyPhoneFlowPresenter =
        RetryVerifyPhoneFlowPresenter(
            fragment.navigation.router,
            fragment.formVersion,
            fragment.phoneNumber,
            fragment.verificationSpec,
            screenFactoryContract,
            fragment.registrationSuccessCallback,
        )
}
