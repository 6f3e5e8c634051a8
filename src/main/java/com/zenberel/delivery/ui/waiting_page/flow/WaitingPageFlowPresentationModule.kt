/*
 * Builds WaitingPageFlowPresenter with the router of the fragment's own navigation, so the
 * presenter drives that fragment's screens, together with the courier source and the email
 * confirmation screens.
 */
package com.zenberel.delivery.ui.waiting_page.flow

import com.zenberel.delivery.ui.profile.settings.editsections.flow.EditSectionsFlow
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.model.courier.CourierProvider

class WaitingPageFlowPresentationModule : BaseDiModule() {
    fun createPresenter(
        fragment: WaitingPageFlowFragment,
        courierProvider: CourierProvider,
        confirmEmailScreens: EditSectionsFlow,
    ): WaitingPageFlowPresenter =
        WaitingPageFlowPresenter(fragment.navigation.router, courierProvider, confirmEmailScreens)
}
