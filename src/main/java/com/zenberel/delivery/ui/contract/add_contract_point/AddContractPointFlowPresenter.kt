/*
 * Coordinates the add-contract-point flow: on first attach it makes map-mode address selection the
 * root screen, and once an address is picked it pushes the add-contract-point screen with itself
 * as that screen's coordinator. The flag isFinishRequested changes what back does: before a finish
 * request back behaves as in any flow, after it back closes the whole chain. A non-immediate
 * finish also closes the chain on its own after a three-second timer.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import flow.FlowCoordinator
import flow.FlowPresenterContract
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import navigation.Router
import schedulers.AppSchedulers
import app.resources.ids.StringIds
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.shared.AddressSelectionMode

class AddContractPointFlowPresenter(
    innerRouter: Router,
    private val screenFactory: ScreenFactory,
    private val strings: StringResources,
) : BaseMoxyFlowPresenter<AddContractPointFlowView>(innerRouter),
    FlowPresenterContract,
    FlowCoordinator {

    /**
     * Set by onFinishRequested. Until then, back steps back as in any flow.
     */
    private var isFinishRequested = false

    /**
     * Before a finish is requested back leaves the current screen; after it, back closes the chain.
     */
    override fun onBackPressed() {
        if (isFinishRequested) {
            router.finishChain()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCancel() {
        router.exit()
    }

    override fun onAddressSelected(address: String, location: GeoLocation?) {
        // The keyboard is hidden before navigating so it does not stay open over the next screen.
        viewState.hideKeyboard()

        // Passing this presenter lets the pushed screen report back, such as with
        // onFinishRequested or onBackClicked.
        router.navigateTo(screenFactory.addContractPointScreen(address, location, this))
    }

    override fun onBackClicked() {
        router.exit()
    }

    override fun onFinishRequested(immediate: Boolean) {
        isFinishRequested = true
        // With immediate set to true nothing closes the chain here; the chain closes on the next
        // back press.
        if (!immediate) {

            // For example, onFinishRequested(false) closes the chain three seconds later, on the
            // main thread because the router is driven from there.
            val disposable = Completable.timer(3, TimeUnit.SECONDS)
                .observeOn(AppSchedulers.mainThread())
                .subscribe {
                    router.finishChain()
                }
            // The subscription goes to the base presenter's addDisposable rather than being left
            // untracked.
            addDisposable(disposable)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // newRootScreen puts address selection at the base of the stack, so it is the first screen
        // of the flow.
        router.newRootScreen(
            screenFactory.addressSelectionScreen(
                strings.getString(StringIds.addressSelectionTitle),
                strings.getString(StringIds.addressSelectionSubtitle),
                AddressSelectionMode.MAP,
                ""
            )
        )
    }
}
