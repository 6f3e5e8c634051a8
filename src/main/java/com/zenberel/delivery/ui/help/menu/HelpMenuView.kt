/*
 * Lists the calls HelpMenuPresenter makes on the help menu screen: loading and error display, the
 * row list, and one open call per action. The presenter skips them all when no view is attached.
 */
package com.zenberel.delivery.ui.help.menu

/**
 * The screen that HelpMenuFragment shows.
 */
interface HelpMenuView {

    fun setTitle(title: String)

    fun showRefreshIndicator()

    fun showError(errorMessage: String)

    fun hideRefreshIndicator()

    fun hideError()

    fun showViewItems(viewItems: List<BaseViewItem>)

    fun showErrorDialog(errorMessage: String)

    fun showLogoutConfirmation()

    fun navigateToMain()

    fun openAbout()

    fun openTestUtils()

    fun openNewMessage()

    fun openInstruction(name: String, url: String)

    fun openUrl(url: String)

    fun openChangeLanguage()

    fun openNotificationSettings()
}
