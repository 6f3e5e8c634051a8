/*
 * Four view methods each build their own command and pass it through one execute routine. Two are
 * kept as state: save enabled and progress visible. The other two are one-shot: the message and
 * hiding the keyboard.
 */
package com.zenberel.delivery.ui.profile.settings.editsections.root

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.mibetec.base.ui.alerts.AlertMessage

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `EditSectionsRootView$$State` : MvpViewState<EditSectionsRootView>(), EditSectionsRootView {

    /**
     * Replayed to a late view, so a screen recreated while a save runs still shows the button
     * disabled.
     */
    override fun setSaveEnabled(isEnabled: Boolean) {
        execute(SetSaveEnabledCommand(isEnabled))
    }

    private class SetSaveEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<EditSectionsRootView>("setSaveEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditSectionsRootView) = view.setSaveEnabled(isEnabled)
    }

    /**
     * A message sent with no view attached waits in the queue and is shown once by the next view.
     */
    override fun showMessage(message: AlertMessage) {
        execute(ShowMessageCommand(message))
    }

    private class ShowMessageCommand(val message: AlertMessage) :
        ViewCommand<EditSectionsRootView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditSectionsRootView) = view.showMessage(message)
    }

    override fun setProgressVisible(isVisible: Boolean) {
        execute(SetProgressVisibleCommand(isVisible))
    }

    private class SetProgressVisibleCommand(val isVisible: Boolean) :
        ViewCommand<EditSectionsRootView>("setProgressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditSectionsRootView) = view.setProgressVisible(isVisible)
    }

    /**
     * One-shot; if it is pending when a view attaches, it runs once on that view.
     */
    override fun hideKeyboard() {
        execute(HideKeyboardCommand())
    }

    private class HideKeyboardCommand() :
        ViewCommand<EditSectionsRootView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditSectionsRootView) = view.hideKeyboard()
    }

    /**
     * beforeApply records the command. The early return keeps it pending while no view is
     * attached. afterApply lets the strategy drop a one-shot command once it has been delivered.
     */
    private fun execute(command: ViewCommand<EditSectionsRootView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}
