/*
 * Chooses the self-employed screen from the courier's status: bank requisites while not
 * self-employed, subsidies once self-employed. It follows courier updates for the presenter's
 * lifetime. While a view is attached it requests a refresh every 10 seconds, so a status change
 * swaps the screen without user action. Child screens drive navigation through proceed, finish and
 * showExitScreen.
 */
package com.zenberel.delivery.ui.profile.self_employed

import app.flow.ExitCoordinator
import app.flow.RegistrationCoordinator
import com.github.terrakok.cicerone.Screen as RegistrationFlow
import navigation.Router
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus

@InjectViewState
class SelfEmployedFlowPresenter(
    innerRouter: Router,
    private val screenFactoryContract: SelfEmployedScreenViewModel,
    private val courierProvider: CourierProvider
) : BaseMoxyFlowPresenter<SelfEmployedFlowView>(innerRouter),
    RegistrationCoordinator,
    ExitCoordinator {

    // Current state of the flow to track transitions.
    private enum class State {
        REGISTRATION,
        REGISTRATION_COMPLETE
    }

    /**
     * Set in init from the cached courier and changed afterwards only by updateState, which
     * compares against it before replacing the screen.
     */
    private var state: State

    init {
        state = if (courierSelfEmployedStatus().isSelfEmployed()) {
            State.REGISTRATION_COMPLETE
        } else {
            State.REGISTRATION
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Each courier emission re-derives the state, but the screen is replaced only when that
        // state changes.
        val disposable = courierProvider
            .observeCourier()
            .applySchedulers()
            .subscribe { updateState() }
        disposeOnDestroy(disposable)

        // The first screen replaces rather than pushes, so the flow starts from a single screen.
        router.replaceScreen(screenFor(state))
    }

    override fun onAttachView(view: SelfEmployedFlowView) {
        // Refresh the courier data to track status changes.
        val disposable = Observable
            .interval(10, TimeUnit.SECONDS)
            .subscribe { courierProvider.refreshCourier() }
        // interval first fires 10 seconds after subscribing, not at once, and this subscription
        // ends on detach, so polling stops while no view is attached.
        disposeOnDetach(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        router.exit()
    }

    /**
     * A step done here closes it, back to the screen below.
     */
    override fun proceed() {
        router.exit()
    }

    /**
     * Leaves the flow.
     */
    override fun finish() {
        router.exit()
    }

    override fun showExitScreen() {
        router.navigateTo(
            screenFactoryContract.observeSelfEmploymentStatus(
                false,
                false
            )
        )
    }

    private fun screenFor(state: State): RegistrationFlow {
        return when (state) {
            State.REGISTRATION -> screenFactoryContract.observeBankRequisites()
            State.REGISTRATION_COMPLETE -> screenFactoryContract.observeSubsidies()
        }
    }

    private fun courierSelfEmployedStatus(): RussianSelfEmployedStatus =
        courierProvider.courier?.selfEmployedStatus ?: RussianSelfEmployedStatus.UNAVAILABLE

    private fun updateState() {
        val newState = if (courierSelfEmployedStatus().isSelfEmployed()) {
            State.REGISTRATION_COMPLETE
        } else {
            State.REGISTRATION
        }
        // For example, if the status turns self-employed while bank requisites is shown, newState
        // is REGISTRATION_COMPLETE and subsidies replaces it; a later emission with the same
        // status changes nothing.
        if (newState != state) {
            state = newState
            router.replaceScreen(screenFor(newState))
        }
    }
}
