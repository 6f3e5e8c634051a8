/*
 * Builds the RejectionReasonsViewModel for a RejectionReasonsFragment through ViewModelFactory,
 * scoped to the fragment's view model owner. The factory lambda finds the requisite whose key
 * matches the fragment's requisiteKey in the current value of the requisites source. It then
 * passes that requisite to the view model with the other dependencies.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.viewmodel

import navigation.Router
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.waiting_page.WaitingPageStore
import com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.view.RejectionReasonsFragment
import remote.RemoteSource
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider
import abtesting.AbTestingProvider
import viewmodels.ViewModelFactory

class RejectionReasonsPresentationModule : BaseDiModule() {
    fun createViewModel(
        fragment: RejectionReasonsFragment,
        courierProvider: CourierProvider,
        requisitesProvider: RemoteSource<List<Requisite>>,
        waitingPageProvider: WaitingPageStore,
        abTestingProvider: AbTestingProvider,
        router: Router,
        strings: StringResources
    ): RejectionReasonsViewModel {
        return ViewModelFactory.create(fragment.viewModelOwner()) {
            // first throws NoSuchElementException when no requisite has the fragment's key, so the
            // requisites source must already hold that requisite when this lambda runs.
            val requisite: Requisite =
                (requisitesProvider.value().first { it.key == fragment.requisiteKey() })
            RejectionReasonsViewModel(
                requisite,
                courierProvider,
                waitingPageProvider,
                abTestingProvider,
                router,
                strings
            )
        }
    }
}
