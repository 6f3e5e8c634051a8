package com.zenberel.delivery.ui.checkin.code

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps screen states for views that attach later;
 * one-shot actions are not replayed.
 */
class `SystemNotificationsManager$$State` : MvpViewState<SystemNotificationsManager>(), SystemNotificationsManager {

    override fun showLoading() {
        execute(ShowLoadingCommand())
    }

    private class ShowLoadingCommand() :
        ViewCommand<SystemNotificationsManager>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.showLoading()
        }
    }

    override fun showError(message: String) {
        execute(ShowErrorCommand(message))
    }

    private class ShowErrorCommand(val message: String) :
        ViewCommand<SystemNotificationsManager>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.showError(message)
        }
    }

    override fun showCheckInResult(title: String?, description: String?, isEnableReward: Boolean) {
        execute(ShowCheckInResultCommand(title, description, isEnableReward))
    }

    private class ShowCheckInResultCommand(val title: String?, val description: String?, val isEnableReward: Boolean) :
        ViewCommand<SystemNotificationsManager>("showCheckInResult", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.showCheckInResult(title, description, isEnableReward)
        }
    }

    override fun setCodeText(code: String) {
        execute(SetCodeTextCommand(code))
    }

    private class SetCodeTextCommand(val code: String) :
        ViewCommand<SystemNotificationsManager>("setCodeText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.setCodeText(code)
        }
    }

    override fun setTitle(title: String) {
        execute(SetTitleCommand(title))
    }

    private class SetTitleCommand(val title: String) :
        ViewCommand<SystemNotificationsManager>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.setTitle(title)
        }
    }

    override fun setPhoneText(text: String) {
        execute(SetPhoneTextCommand(text))
    }

    private class SetPhoneTextCommand(val text: String) :
        ViewCommand<SystemNotificationsManager>("setPhoneText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.setPhoneText(text)
        }
    }

    override fun setCodeHint(hint: String) {
        execute(SetCodeHintCommand(hint))
    }

    private class SetCodeHintCommand(val hint: String) :
        ViewCommand<SystemNotificationsManager>("setCodeHint", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.setCodeHint(hint)
        }
    }

    override fun setResendHint(hint: String) {
        execute(SetResendHintCommand(hint))
    }

    private class SetResendHintCommand(val hint: String) :
        ViewCommand<SystemNotificationsManager>("setResendHint", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.setResendHint(hint)
        }
    }

    override fun showSubmitProgress() {
        execute(ShowSubmitProgressCommand())
    }

    private class ShowSubmitProgressCommand() :
        ViewCommand<SystemNotificationsManager>("showSubmitProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.showSubmitProgress()
        }
    }

    override fun hideSubmitProgress() {
        execute(HideSubmitProgressCommand())
    }

    private class HideSubmitProgressCommand() :
        ViewCommand<SystemNotificationsManager>("hideSubmitProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.hideSubmitProgress()
        }
    }

    override fun showSubmitButton() {
        execute(ShowSubmitButtonCommand())
    }

    private class ShowSubmitButtonCommand() :
        ViewCommand<SystemNotificationsManager>("showSubmitButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.showSubmitButton()
        }
    }

    override fun hideSubmitButton() {
        execute(HideSubmitButtonCommand())
    }

    private class HideSubmitButtonCommand() :
        ViewCommand<SystemNotificationsManager>("hideSubmitButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.hideSubmitButton()
        }
    }

    override fun showResendButton() {
        execute(ShowResendButtonCommand())
    }

    private class ShowResendButtonCommand() :
        ViewCommand<SystemNotificationsManager>("showResendButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.showResendButton()
        }
    }

    override fun hideResendButton() {
        execute(HideResendButtonCommand())
    }

    private class HideResendButtonCommand() :
        ViewCommand<SystemNotificationsManager>("hideResendButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.hideResendButton()
        }
    }

    override fun showResendTimer() {
        execute(ShowResendTimerCommand())
    }

    private class ShowResendTimerCommand() :
        ViewCommand<SystemNotificationsManager>("showResendTimer", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.showResendTimer()
        }
    }

    override fun hideResendTimer() {
        execute(HideResendTimerCommand())
    }

    private class HideResendTimerCommand() :
        ViewCommand<SystemNotificationsManager>("hideResendTimer", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.hideResendTimer()
        }
    }

    override fun showResendProgress() {
        execute(ShowResendProgressCommand())
    }

    private class ShowResendProgressCommand() :
        ViewCommand<SystemNotificationsManager>("showResendProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.showResendProgress()
        }
    }

    override fun hideResendProgress() {
        execute(HideResendProgressCommand())
    }

    private class HideResendProgressCommand() :
        ViewCommand<SystemNotificationsManager>("hideResendProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.hideResendProgress()
        }
    }

    override fun setResendTimerText(text: String) {
        execute(SetResendTimerTextCommand(text))
    }

    private class SetResendTimerTextCommand(val text: String) :
        ViewCommand<SystemNotificationsManager>("setResendTimerText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemNotificationsManager) {
            mvpView.setResendTimerText(text)
        }
    }

    private fun execute(command: ViewCommand<SystemNotificationsManager>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}
