/*
 * Wraps each AddContractPointView call in a command and sends it through execute, which records it
 * in Moxy's queue before running it on the attached views. Every call but openPhotoPicker uses
 * AddToEndSingleStrategy, so the queue keeps only the latest command of each class;
 * openPhotoPicker uses OneExecutionStateStrategy. The hint, warning, progress, content and banner
 * each have separate show and hide commands, so both halves of a pair can stay queued and their
 * order decides the replayed result.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps screen states for views that attach later;
 * one-shot actions are not replayed.
 */
class `AddContractPointView$$State` : MvpViewState<AddContractPointView>(), AddContractPointView {

    /**
     * The nullable text is passed to the view unchanged; a null is queued and replayed like any
     * other value.
     */
    override fun showPointAddedWarning(text: String?) {
        execute(ShowPointAddedWarningCommand(text))
    }

    private class ShowPointAddedWarningCommand(val text: String?) :
        ViewCommand<AddContractPointView>("showPointAddedWarning", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.showPointAddedWarning(text)
        }
    }

    override fun setPrimaryButtonTitle(title: String) {
        execute(SetPrimaryButtonTitleCommand(title))
    }

    private class SetPrimaryButtonTitleCommand(val title: String) :
        ViewCommand<AddContractPointView>("setPrimaryButtonTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.setPrimaryButtonTitle(title)
        }
    }

    /**
     * AddContractPointPresenter calls showHint on first attach and hideHint when a photo is
     * chosen; the queue then holds ShowHintCommand followed by HideHintCommand, so a view
     * attaching later shows the hint and then hides it, ending with the hint hidden.
     */
    override fun hideHint() {
        execute(HideHintCommand())
    }

    private class HideHintCommand() :
        ViewCommand<AddContractPointView>("hideHint", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.hideHint()
        }
    }

    /**
     * showProgress and hideProgress are kept apart: after hideProgress from the first attach and a
     * later showProgress, replay runs hide then show and leaves the progress visible.
     */
    override fun showProgress() {
        execute(ShowProgressCommand())
    }

    private class ShowProgressCommand() :
        ViewCommand<AddContractPointView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.showProgress()
        }
    }

    override fun showHint() {
        execute(ShowHintCommand())
    }

    private class ShowHintCommand() :
        ViewCommand<AddContractPointView>("showHint", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.showHint()
        }
    }

    /**
     * Whether the warning is shown after replay depends on which of showWarning and hideWarning
     * was called last, since each keeps its own latest command.
     */
    override fun showWarning() {
        execute(ShowWarningCommand())
    }

    private class ShowWarningCommand() :
        ViewCommand<AddContractPointView>("showWarning", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.showWarning()
        }
    }

    override fun hideWarning() {
        execute(HideWarningCommand())
    }

    private class HideWarningCommand() :
        ViewCommand<AddContractPointView>("hideWarning", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.hideWarning()
        }
    }

    override fun hideProgress() {
        execute(HideProgressCommand())
    }

    private class HideProgressCommand() :
        ViewCommand<AddContractPointView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.hideProgress()
        }
    }

    override fun showContent() {
        execute(ShowContentCommand())
    }

    private class ShowContentCommand() :
        ViewCommand<AddContractPointView>("showContent", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.showContent()
        }
    }

    override fun hideContent() {
        execute(HideContentCommand())
    }

    private class HideContentCommand() :
        ViewCommand<AddContractPointView>("hideContent", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.hideContent()
        }
    }

    override fun showBanner() {
        execute(ShowBannerCommand())
    }

    private class ShowBannerCommand() :
        ViewCommand<AddContractPointView>("showBanner", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.showBanner()
        }
    }

    override fun hideBanner() {
        execute(HideBannerCommand())
    }

    private class HideBannerCommand() :
        ViewCommand<AddContractPointView>("hideBanner", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.hideBanner()
        }
    }

    override fun setMessage(message: String) {
        execute(SetMessageCommand(message))
    }

    private class SetMessageCommand(val message: String) :
        ViewCommand<AddContractPointView>("setMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.setMessage(message)
        }
    }

    override fun setErrorMessage(message: String) {
        execute(SetErrorMessageCommand(message))
    }

    private class SetErrorMessageCommand(val message: String) :
        ViewCommand<AddContractPointView>("setErrorMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.setErrorMessage(message)
        }
    }

    /**
     * The presenter passes the address it was created with here on first attach, so every later
     * attach of a view gets the same subtitle back from the queue.
     */
    override fun setSubtitle(title: String) {
        execute(SetSubtitleCommand(title))
    }

    private class SetSubtitleCommand(val title: String) :
        ViewCommand<AddContractPointView>("setSubtitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.setSubtitle(title)
        }
    }

    override fun setAddButtonTitle(title: String) {
        execute(SetAddButtonTitleCommand(title))
    }

    private class SetAddButtonTitleCommand(val title: String) :
        ViewCommand<AddContractPointView>("setAddButtonTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.setAddButtonTitle(title)
        }
    }

    override fun setSecondaryButtonTitle(title: String) {
        execute(SetSecondaryButtonTitleCommand(title))
    }

    private class SetSecondaryButtonTitleCommand(val title: String) :
        ViewCommand<AddContractPointView>("setSecondaryButtonTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.setSecondaryButtonTitle(title)
        }
    }

    override fun setBannerText(title: String) {
        execute(SetBannerTextCommand(title))
    }

    private class SetBannerTextCommand(val title: String) :
        ViewCommand<AddContractPointView>("setBannerText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.setBannerText(title)
        }
    }

    /**
     * Opening the picker is a one-shot action: if no view is attached when this is called, the
     * picker opens once on the next attach and is not reopened after that.
     */
    override fun openPhotoPicker(useV2: Boolean) {
        execute(OpenPhotoPickerCommand(useV2))
    }

    /**
     * useV2 holds the value of isCameraV2Enabled() read when afterAddClick ran, so a queued
     * command keeps that value even if the experiment's answer changes before the command runs.
     */
    private class OpenPhotoPickerCommand(val useV2: Boolean) :
        ViewCommand<AddContractPointView>("openPhotoPicker", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddContractPointView) {
            mvpView.openPhotoPicker(useV2)
        }
    }

    /**
     * beforeApply records the command before the check for views, so a call made while no view is
     * attached still reaches the next one; the early return skips afterApply, which is where a
     * one-shot command would be removed.
     */
    private fun execute(command: ViewCommand<AddContractPointView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        // afterApply then drops the openPhotoPicker command from the queue, while the state
        // commands remain for replay.
        viewCommands.afterApply(command)
    }
}
