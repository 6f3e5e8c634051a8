package com.zenberel.delivery.ui.help.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `HelpMenuView$$State` : MvpViewState<HelpMenuView>(), HelpMenuView {

    override fun setTitle(title: String) {
        execute(SetTitleCommand(title))
    }

    private class SetTitleCommand(val title: String) :
        ViewCommand<HelpMenuView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.setTitle(title)
    }

    override fun showRefreshIndicator() {
        execute(ShowRefreshIndicatorCommand())
    }

    private class ShowRefreshIndicatorCommand() :
        ViewCommand<HelpMenuView>("showRefreshIndicator", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.showRefreshIndicator()
    }

    override fun showError(errorMessage: String) {
        execute(ShowErrorCommand(errorMessage))
    }

    private class ShowErrorCommand(val errorMessage: String) :
        ViewCommand<HelpMenuView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.showError(errorMessage)
    }

    override fun hideRefreshIndicator() {
        execute(HideRefreshIndicatorCommand())
    }

    private class HideRefreshIndicatorCommand() :
        ViewCommand<HelpMenuView>("hideRefreshIndicator", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.hideRefreshIndicator()
    }

    override fun hideError() {
        execute(HideErrorCommand())
    }

    private class HideErrorCommand() :
        ViewCommand<HelpMenuView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.hideError()
    }

    override fun showViewItems(viewItems: List<BaseViewItem>) {
        execute(ShowViewItemsCommand(viewItems))
    }

    private class ShowViewItemsCommand(val viewItems: List<BaseViewItem>) :
        ViewCommand<HelpMenuView>("showViewItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.showViewItems(viewItems)
    }

    override fun showErrorDialog(errorMessage: String) {
        execute(ShowErrorDialogCommand(errorMessage))
    }

    private class ShowErrorDialogCommand(val errorMessage: String) :
        ViewCommand<HelpMenuView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.showErrorDialog(errorMessage)
    }

    override fun showLogoutConfirmation() {
        execute(ShowLogoutConfirmationCommand())
    }

    private class ShowLogoutConfirmationCommand() :
        ViewCommand<HelpMenuView>("showLogoutConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.showLogoutConfirmation()
    }

    override fun navigateToMain() {
        execute(NavigateToMainCommand())
    }

    private class NavigateToMainCommand() :
        ViewCommand<HelpMenuView>("navigateToMain", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.navigateToMain()
    }

    override fun openAbout() {
        execute(OpenAboutCommand())
    }

    private class OpenAboutCommand() :
        ViewCommand<HelpMenuView>("openAbout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.openAbout()
    }

    override fun openTestUtils() {
        execute(OpenTestUtilsCommand())
    }

    private class OpenTestUtilsCommand() :
        ViewCommand<HelpMenuView>("openTestUtils", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.openTestUtils()
    }

    override fun openNewMessage() {
        execute(OpenNewMessageCommand())
    }

    private class OpenNewMessageCommand() :
        ViewCommand<HelpMenuView>("openNewMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.openNewMessage()
    }

    override fun openInstruction(name: String, url: String) {
        execute(OpenInstructionCommand(name, url))
    }

    private class OpenInstructionCommand(val name: String, val url: String) :
        ViewCommand<HelpMenuView>("openInstruction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.openInstruction(name, url)
    }

    override fun openUrl(url: String) {
        execute(OpenUrlCommand(url))
    }

    private class OpenUrlCommand(val url: String) :
        ViewCommand<HelpMenuView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.openUrl(url)
    }

    override fun openChangeLanguage() {
        execute(OpenChangeLanguageCommand())
    }

    private class OpenChangeLanguageCommand() :
        ViewCommand<HelpMenuView>("openChangeLanguage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.openChangeLanguage()
    }

    override fun openNotificationSettings() {
        execute(OpenNotificationSettingsCommand())
    }

    private class OpenNotificationSettingsCommand() :
        ViewCommand<HelpMenuView>("openNotificationSettings", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpMenuView) = view.openNotificationSettings()
    }

    private fun execute(command: ViewCommand<HelpMenuView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}
