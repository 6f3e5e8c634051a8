/*
 * Each ResubmitRequisitesView call is wrapped in a command and passed through execute. Loading,
 * content enabled, the requisite list and the submit button state are screen states under
 * AddToEndSingleStrategy. The load error, the submit error and submit success are one-shot actions
 * under OneExecutionStateStrategy. A view that attaches anew therefore gets the latest list and
 * button state, but no repeated error alert and no second move to the waiting screen.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `ResubmitRequisitesView$$State` : MvpViewState<ResubmitRequisitesView>(), ResubmitRequisitesView {

    override fun setRequisitesLoading(loading: Boolean) {
        execute(SetRequisitesLoadingCommand(loading))
    }

    /**
     * Queued under its method name, so each new loading flag replaces the one already queued.
     */
    private class SetRequisitesLoadingCommand(val loading: Boolean) :
        ViewCommand<ResubmitRequisitesView>("setRequisitesLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ResubmitRequisitesView) = view.setRequisitesLoading(loading)
    }

    override fun setContentEnabled(enabled: Boolean) {
        execute(SetContentEnabledCommand(enabled))
    }

    /**
     * Like loading, only the last enabled flag is kept for a view that attaches later.
     */
    private class SetContentEnabledCommand(val enabled: Boolean) :
        ViewCommand<ResubmitRequisitesView>("setContentEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ResubmitRequisitesView) = view.setContentEnabled(enabled)
    }

    override fun showLoadError(error: CharSequence) {
        execute(ShowLoadErrorCommand(error))
    }

    /**
     * One-shot: a view that attaches after this call does not receive the error.
     */
    private class ShowLoadErrorCommand(val error: CharSequence) :
        ViewCommand<ResubmitRequisitesView>("showLoadError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ResubmitRequisitesView) = view.showLoadError(error)
    }

    override fun showRequisites(requisites: List<*>) {
        execute(ShowRequisitesCommand(requisites))
    }

    /**
     * The last list is replayed to a new view. That view builds its blocks again because its own
     * last list was reset in onDestroyView.
     */
    private class ShowRequisitesCommand(val requisites: List<*>) :
        ViewCommand<ResubmitRequisitesView>("showRequisites", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ResubmitRequisitesView) = view.showRequisites(requisites)
    }

    override fun showSubmitError(rawMessage: String) {
        execute(ShowSubmitErrorCommand(rawMessage))
    }

    /**
     * The raw message reaches the attached view once; a view that attaches later does not show the
     * alert again.
     */
    private class ShowSubmitErrorCommand(val rawMessage: String) :
        ViewCommand<ResubmitRequisitesView>("showSubmitError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ResubmitRequisitesView) = view.showSubmitError(rawMessage)
    }

    override fun showSubmitSuccess() {
        execute(ShowSubmitSuccessCommand())
    }

    /**
     * Runs once, so a reattached view does not replace its screen a second time.
     */
    private class ShowSubmitSuccessCommand() :
        ViewCommand<ResubmitRequisitesView>("showSubmitSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ResubmitRequisitesView) = view.showSubmitSuccess()
    }

    override fun setSubmitButtonState(state: ResubmitRequisitesView.SubmitButtonState) {
        execute(SetSubmitButtonStateCommand(state))
    }

    /**
     * Only the latest button state is replayed, so a new view shows the button as it is now.
     */
    private class SetSubmitButtonStateCommand(val state: ResubmitRequisitesView.SubmitButtonState) :
        ViewCommand<ResubmitRequisitesView>("setSubmitButtonState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ResubmitRequisitesView) = view.setSubmitButtonState(state)
    }

    /**
     * beforeApply queues the command before the view check, so a call made with no view attached
     * still reaches the next view if its strategy keeps it. afterApply runs only after the
     * attached views have received the command, and this is where one-shot commands are dropped.
     */
    private fun execute(command: ViewCommand<ResubmitRequisitesView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}
