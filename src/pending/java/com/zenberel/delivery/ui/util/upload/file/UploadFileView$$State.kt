package com.zenberel.delivery.ui.util.upload.file

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import java.io.File

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `UploadFileView$$State` : MvpViewState<UploadFileView>(), UploadFileView {

    override fun showErrorDialog(message: CharSequence) {
        execute(ShowErrorDialogCommand(message))
    }

    private class ShowErrorDialogCommand(val message: CharSequence) :
        ViewCommand<UploadFileView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UploadFileView) = view.showErrorDialog(message)
    }

    override fun openFilePicker() {
        execute(OpenFilePickerCommand())
    }

    private class OpenFilePickerCommand() :
        ViewCommand<UploadFileView>("openFilePicker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UploadFileView) = view.openFilePicker()
    }

    override fun showUploadError() {
        execute(ShowUploadErrorCommand())
    }

    private class ShowUploadErrorCommand() :
        ViewCommand<UploadFileView>("showUploadError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UploadFileView) = view.showUploadError()
    }

    override fun showSuccess(message: CharSequence) {
        execute(ShowSuccessCommand(message))
    }

    private class ShowSuccessCommand(val message: CharSequence) :
        ViewCommand<UploadFileView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UploadFileView) = view.showSuccess(message)
    }

    override fun uploadFile(file: File) {
        execute(UploadFileCommand(file))
    }

    private class UploadFileCommand(val file: File) :
        ViewCommand<UploadFileView>("uploadFile", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UploadFileView) = view.uploadFile(file)
    }

    override fun setButtonState(leftDrawableResId: Int, rightDrawableResId: Int, enabled: Boolean, activated: Boolean) {
        execute(SetButtonStateCommand(leftDrawableResId, rightDrawableResId, enabled, activated))
    }

    private class SetButtonStateCommand(val leftDrawableResId: Int, val rightDrawableResId: Int, val enabled: Boolean, val activated: Boolean) :
        ViewCommand<UploadFileView>("setButtonState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UploadFileView) = view.setButtonState(leftDrawableResId, rightDrawableResId, enabled, activated)
    }

    override fun showFileTooLargeDialog() {
        execute(ShowFileTooLargeDialogCommand())
    }

    private class ShowFileTooLargeDialogCommand() :
        ViewCommand<UploadFileView>("showFileTooLargeDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UploadFileView) = view.showFileTooLargeDialog()
    }

    private fun execute(command: ViewCommand<UploadFileView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}
