package com.zenberel.delivery.ui.util.upload.photo

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `UploadPhotoView$$State` : MvpViewState<UploadPhotoView>(), UploadPhotoView {

    override fun showMessageDialog(message: CharSequence) {
        execute(ShowMessageDialogCommand(message))
    }

    private class ShowMessageDialogCommand(val message: CharSequence) :
        ViewCommand<UploadPhotoView>("showMessageDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UploadPhotoView) = view.showMessageDialog(message)
    }

    override fun showError() {
        execute(ShowErrorCommand())
    }

    private class ShowErrorCommand() :
        ViewCommand<UploadPhotoView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UploadPhotoView) = view.showError()
    }

    override fun showSuccess(message: CharSequence) {
        execute(ShowSuccessCommand(message))
    }

    private class ShowSuccessCommand(val message: CharSequence) :
        ViewCommand<UploadPhotoView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UploadPhotoView) = view.showSuccess(message)
    }

    override fun setButtonState(startIconRes: Int, endIconRes: Int, isEnabled: Boolean, isActivated: Boolean) {
        execute(SetButtonStateCommand(startIconRes, endIconRes, isEnabled, isActivated))
    }

    private class SetButtonStateCommand(val startIconRes: Int, val endIconRes: Int, val isEnabled: Boolean, val isActivated: Boolean) :
        ViewCommand<UploadPhotoView>("setButtonState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UploadPhotoView) = view.setButtonState(startIconRes, endIconRes, isEnabled, isActivated)
    }

    override fun openCamera(useCameraV2: Boolean) {
        execute(OpenCameraCommand(useCameraV2))
    }

    private class OpenCameraCommand(val useCameraV2: Boolean) :
        ViewCommand<UploadPhotoView>("openCamera", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UploadPhotoView) = view.openCamera(useCameraV2)
    }

    private fun execute(command: ViewCommand<UploadPhotoView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}
