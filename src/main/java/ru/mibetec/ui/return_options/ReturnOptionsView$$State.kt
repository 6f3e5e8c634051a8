/*
 * Implements every ReturnOptionsView method by wrapping its arguments in a small command class and
 * passing that to execute. The viewCommands list holds what a newly attached view gets replayed.
 * Every command here uses AddToEndSingleStrategy, which drops an earlier command of the same class
 * and appends the new one. The exception is showSubmitError, which uses OneExecutionStateStrategy
 * and leaves the list once applied. Since show and hide are separate classes, both stay in the
 * list, and the one called later wins on replay. With no view attached, calls are only recorded.
 */
package ru.mibetec.ui.return_options

import errors.SubmitError
import java.io.File
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `ReturnOptionsView$$State` : MvpViewState<ReturnOptionsView>(), ReturnOptionsView {

    /**
     * The CurrencyFormatUtils instance is held by the command and handed to every view on replay.
     */
    override fun setCurrencySymbol(currencyFormat: CurrencyFormatUtils) {
        execute(SetCurrencySymbolCommand(currencyFormat))
    }

    /**
     * The string given to ViewCommand is the command's tag. AddToEndSingleStrategy matches on the
     * command class, so each setter replaces only its own earlier call.
     */
    private class SetCurrencySymbolCommand(val currencyFormat: CurrencyFormatUtils) :
        ViewCommand<ReturnOptionsView>("setCurrencySymbol", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setCurrencySymbol(currencyFormat)
    }

    /**
     * Example: hideProgress at first attach, then showProgress on submit, leaves the list as [...,
     * Hide, Show], so a view attaching now sees the progress. A later hideProgress moves Hide
     * behind Show again.
     */
    override fun hideProgress() {
        execute(HideProgressCommand())
    }

    /**
     * The command carries no arguments, only which view method to call, so replaying the newest
     * one restores the state fully.
     */
    private class HideProgressCommand() :
        ViewCommand<ReturnOptionsView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.hideProgress()
    }

    override fun showProgress() {
        execute(ShowProgressCommand())
    }

    private class ShowProgressCommand() :
        ViewCommand<ReturnOptionsView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.showProgress()
    }

    /**
     * Paired with showSubmitButton: the presenter hides the button on submit and shows it again on
     * failure, and replay follows whichever came last.
     */
    override fun hideSubmitButton() {
        execute(HideSubmitButtonCommand())
    }

    private class HideSubmitButtonCommand() :
        ViewCommand<ReturnOptionsView>("hideSubmitButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.hideSubmitButton()
    }

    override fun showSubmitButton() {
        execute(ShowSubmitButtonCommand())
    }

    private class ShowSubmitButtonCommand() :
        ViewCommand<ReturnOptionsView>("showSubmitButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.showSubmitButton()
    }

    /**
     * The presenter sets this once from the issue title at first attach, and each later view
     * receives it through replay.
     */
    override fun setToolbarTitle(title: String) {
        execute(SetToolbarTitleCommand(title))
    }

    private class SetToolbarTitleCommand(val title: String) :
        ViewCommand<ReturnOptionsView>("setToolbarTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setToolbarTitle(title)
    }

    /**
     * Each title setter has its own command class, so setting the taking title never replaces the
     * address or photo title in the list.
     */
    override fun setTakingTitle(title: CharSequence) {
        execute(SetTakingTitleCommand(title))
    }

    private class SetTakingTitleCommand(val title: CharSequence) :
        ViewCommand<ReturnOptionsView>("setTakingTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setTakingTitle(title)
    }

    override fun setAddressTitle(title: CharSequence) {
        execute(SetAddressTitleCommand(title))
    }

    private class SetAddressTitleCommand(val title: CharSequence) :
        ViewCommand<ReturnOptionsView>("setAddressTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setAddressTitle(title)
    }

    override fun setPhotoTitle(title: CharSequence) {
        execute(SetPhotoTitleCommand(title))
    }

    private class SetPhotoTitleCommand(val title: CharSequence) :
        ViewCommand<ReturnOptionsView>("setPhotoTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setPhotoTitle(title)
    }

    /**
     * The presenter sends an empty string here on clear and the chosen line after an address is
     * selected; only the newest value stays in the list.
     */
    override fun setAddressEdit(address: CharSequence) {
        execute(SetAddressEditCommand(address))
    }

    private class SetAddressEditCommand(val address: CharSequence) :
        ViewCommand<ReturnOptionsView>("setAddressEdit", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setAddressEdit(address)
    }

    /**
     * Only values pushed by the presenter are kept. Text the courier types into the field is not
     * recorded here, so replay shows the last pushed value.
     */
    override fun setTakingEdit(taking: CharSequence) {
        execute(SetTakingEditCommand(taking))
    }

    private class SetTakingEditCommand(val taking: CharSequence) :
        ViewCommand<ReturnOptionsView>("setTakingEdit", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setTakingEdit(taking)
    }

    /**
     * Holds the formatted interval text, not the dates; the presenter keeps the DateTime ends
     * itself.
     */
    override fun setTimeEdit(time: CharSequence) {
        execute(SetTimeEditCommand(time))
    }

    private class SetTimeEditCommand(val time: CharSequence) :
        ViewCommand<ReturnOptionsView>("setTimeEdit", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setTimeEdit(time)
    }

    /**
     * Hints, like titles, are replayed so that a recreated view shows the same wording.
     */
    override fun setTimeHint(hint: CharSequence) {
        execute(SetTimeHintCommand(hint))
    }

    private class SetTimeHintCommand(val hint: CharSequence) :
        ViewCommand<ReturnOptionsView>("setTimeHint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setTimeHint(hint)
    }

    override fun setTakingHint(hint: CharSequence) {
        execute(SetTakingHintCommand(hint))
    }

    private class SetTakingHintCommand(val hint: CharSequence) :
        ViewCommand<ReturnOptionsView>("setTakingHint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setTakingHint(hint)
    }

    override fun setStatusTitle(title: CharSequence) {
        execute(SetStatusTitleCommand(title))
    }

    private class SetStatusTitleCommand(val title: CharSequence) :
        ViewCommand<ReturnOptionsView>("setStatusTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setStatusTitle(title)
    }

    override fun setSubmitButtonText(title: CharSequence) {
        execute(SetSubmitButtonTextCommand(title))
    }

    private class SetSubmitButtonTextCommand(val title: CharSequence) :
        ViewCommand<ReturnOptionsView>("setSubmitButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setSubmitButtonText(title)
    }

    override fun setUploadPhotoButtonText(title: CharSequence) {
        execute(SetUploadPhotoButtonTextCommand(title))
    }

    private class SetUploadPhotoButtonTextCommand(val title: CharSequence) :
        ViewCommand<ReturnOptionsView>("setUploadPhotoButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setUploadPhotoButtonText(title)
    }

    /**
     * A null error is recorded as well and replaces any earlier error command, so replay after a
     * correction leaves the field without an error.
     */
    override fun setTakingError(error: CharSequence?) {
        execute(SetTakingErrorCommand(error))
    }

    private class SetTakingErrorCommand(val error: CharSequence?) :
        ViewCommand<ReturnOptionsView>("setTakingError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setTakingError(error)
    }

    /**
     * As with the taking error, the presenter sends null here after each new interval and on
     * clear.
     */
    override fun setTimeError(error: CharSequence?) {
        execute(SetTimeErrorCommand(error))
    }

    private class SetTimeErrorCommand(val error: CharSequence?) :
        ViewCommand<ReturnOptionsView>("setTimeError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setTimeError(error)
    }

    /**
     * Hide and show are separate classes, so both can sit in the list. Replay applies them in list
     * order, which ends with the one called last.
     */
    override fun hideTakingViews() {
        execute(HideTakingViewsCommand())
    }

    private class HideTakingViewsCommand() :
        ViewCommand<ReturnOptionsView>("hideTakingViews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.hideTakingViews()
    }

    override fun showTakingViews() {
        execute(ShowTakingViewsCommand())
    }

    private class ShowTakingViewsCommand() :
        ViewCommand<ReturnOptionsView>("showTakingViews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.showTakingViews()
    }

    /**
     * The presenter sends null here after each address selection and on clear, so replay ends
     * without an address error.
     */
    override fun setAddressError(error: CharSequence?) {
        execute(SetAddressErrorCommand(error))
    }

    private class SetAddressErrorCommand(val error: CharSequence?) :
        ViewCommand<ReturnOptionsView>("setAddressError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setAddressError(error)
    }

    override fun setAddressHint(hint: CharSequence) {
        execute(SetAddressHintCommand(hint))
    }

    private class SetAddressHintCommand(val hint: CharSequence) :
        ViewCommand<ReturnOptionsView>("setAddressHint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setAddressHint(hint)
    }

    override fun hideAddressViews() {
        execute(HideAddressViewsCommand())
    }

    private class HideAddressViewsCommand() :
        ViewCommand<ReturnOptionsView>("hideAddressViews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.hideAddressViews()
    }

    override fun showAddressViews() {
        execute(ShowAddressViewsCommand())
    }

    private class ShowAddressViewsCommand() :
        ViewCommand<ReturnOptionsView>("showAddressViews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.showAddressViews()
    }

    /**
     * A one-shot command: it is appended, applied to the attached views, then removed by
     * afterApply. If no view is attached, it stays in the list and is shown once to the next view
     * that attaches.
     */
    override fun showSubmitError(error: SubmitError, title: CharSequence, message: CharSequence) {
        execute(ShowSubmitErrorCommand(error, title, message))
    }

    /**
     * Holds the error, title and message until a view receives them.
     */
    private class ShowSubmitErrorCommand(val error: SubmitError, val title: CharSequence, val message: CharSequence) :
        ViewCommand<ReturnOptionsView>("showSubmitError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.showSubmitError(error, title, message)
    }

    /**
     * The command keeps the File, so a recreated view loads its preview from the same file.
     */
    override fun setImagePreview(photo: File) {
        execute(SetImagePreviewCommand(photo))
    }

    private class SetImagePreviewCommand(val photo: File) :
        ViewCommand<ReturnOptionsView>("setImagePreview", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setImagePreview(photo)
    }

    /**
     * Each of the two photo flags has its own command, so replay applies the last value of each.
     * Example: after a capture, upload is false and reupload true; after clear, true and false.
     */
    override fun setUploadPhotoButtonVisibility(isVisible: Boolean) {
        execute(SetUploadPhotoButtonVisibilityCommand(isVisible))
    }

    private class SetUploadPhotoButtonVisibilityCommand(val isVisible: Boolean) :
        ViewCommand<ReturnOptionsView>("setUploadPhotoButtonVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setUploadPhotoButtonVisibility(isVisible)
    }

    override fun setReuploadPhotoContainerVisibility(isVisible: Boolean) {
        execute(SetReuploadPhotoContainerVisibilityCommand(isVisible))
    }

    private class SetReuploadPhotoContainerVisibilityCommand(val isVisible: Boolean) :
        ViewCommand<ReturnOptionsView>("setReuploadPhotoContainerVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setReuploadPhotoContainerVisibility(isVisible)
    }

    /**
     * Paired with hideInfoView; the presenter calls only hideInfoView, at first attach.
     */
    override fun showInfoView() {
        execute(ShowInfoViewCommand())
    }

    private class ShowInfoViewCommand() :
        ViewCommand<ReturnOptionsView>("showInfoView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.showInfoView()
    }

    override fun hideInfoView() {
        execute(HideInfoViewCommand())
    }

    private class HideInfoViewCommand() :
        ViewCommand<ReturnOptionsView>("hideInfoView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.hideInfoView()
    }

    /**
     * After a failed submit, the list ends with Block until onSubmitErrorConfirmed appends Unblock
     * behind it, so a view attaching in between stays blocked.
     */
    override fun blockTouches() {
        execute(BlockTouchesCommand())
    }

    private class BlockTouchesCommand() :
        ViewCommand<ReturnOptionsView>("blockTouches", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.blockTouches()
    }

    override fun unblockTouches() {
        execute(UnblockTouchesCommand())
    }

    private class UnblockTouchesCommand() :
        ViewCommand<ReturnOptionsView>("unblockTouches", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.unblockTouches()
    }

    /**
     * Null clears the photo error; the presenter sends null after each capture and on clear.
     */
    override fun setPhotoError(photoError: CharSequence?) {
        execute(SetPhotoErrorCommand(photoError))
    }

    private class SetPhotoErrorCommand(val photoError: CharSequence?) :
        ViewCommand<ReturnOptionsView>("setPhotoError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReturnOptionsView) = view.setPhotoError(photoError)
    }

    /**
     * beforeApply records the command first, so a view attaching later can get it even when none
     * is attached now. afterApply runs only after a real apply, and that is what removes a
     * one-shot command. Example: showSubmitError with no views is recorded, execute returns, and
     * the error stays pending.
     */
    private fun execute(command: ViewCommand<ReturnOptionsView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}
