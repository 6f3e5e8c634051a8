/*
 * Each view method wraps its call in a command object and passes it through one execute routine.
 * There, the command queue records it, applies it to every attached view and then lets its
 * strategy settle it. Add-to-end-single commands replace earlier ones of their kind; one-execution
 * commands leave the queue once they have reached a view.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later: the
 * progress states and the loaded page are replayed (last one per method), one-shot actions are not.
 */
class `AcceptPublicOfferView$$State` : MvpViewState<AcceptPublicOfferView>(), AcceptPublicOfferView {

    override fun showProgress() {
        // After show then hide, a view that attaches later gets only hide, so it never sees a
        // stale page spinner.
        execute(ProgressCommand { it.showProgress() })
    }

    override fun hideProgress() {
        execute(ProgressCommand { it.hideProgress() })
    }

    /** Showing and hiding share one command class, so only the last of them is replayed. */
    private class ProgressCommand(val action: (AcceptPublicOfferView) -> Unit) :
        ViewCommand<AcceptPublicOfferView>("pageProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AcceptPublicOfferView) = action(view)
    }

    /**
     * A separate command class from the show/hide pair, so its last value is replayed
     * independently of theirs.
     */
    override fun setProgressVisible(visible: Boolean) {
        execute(SetProgressVisibleCommand(visible))
    }

    private class SetProgressVisibleCommand(val visible: Boolean) :
        ViewCommand<AcceptPublicOfferView>("setProgressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AcceptPublicOfferView) = view.setProgressVisible(visible)
    }

    /**
     * Only the last URL is kept, so a view attached after two loads opens just the second page.
     */
    override fun loadPublicOffer(url: String) {
        execute(LoadPublicOfferCommand(url))
    }

    private class LoadPublicOfferCommand(val url: String) :
        ViewCommand<AcceptPublicOfferView>("loadPublicOffer", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AcceptPublicOfferView) = view.loadPublicOffer(url)
    }

    override fun showError(errorText: String) {
        // With no view attached, the command stays queued and reaches the next view that attaches
        // once, then leaves the queue.
        execute(OneShotCommand("showError") { it.showError(errorText) })
    }

    override fun onOfferAccepted() {
        execute(OneShotCommand("onOfferAccepted") { it.onOfferAccepted() })
    }

    override fun showLoadFailure() {
        execute(OneShotCommand("showLoadFailure") { it.showLoadFailure() })
    }

    private class OneShotCommand(name: String, val action: (AcceptPublicOfferView) -> Unit) :
        ViewCommand<AcceptPublicOfferView>(name, OneExecutionStateStrategy::class.java) {
        override fun apply(view: AcceptPublicOfferView) = action(view)
    }

    /**
     * The early return skips afterApply, which keeps a command pending until a view attaches. When
     * views exist, afterApply drops a one-shot command and keeps a state command for replay.
     */
    private fun execute(command: ViewCommand<AcceptPublicOfferView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}
