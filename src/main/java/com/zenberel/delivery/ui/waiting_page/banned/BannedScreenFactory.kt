package com.zenberel.delivery.ui.waiting_page.banned

import com.github.terrakok.cicerone.Screen

/**
 * The screens that the banned screen opens: paying the debt, help pages and the app's entry
 * screens.
 */
interface BannedScreenFactory {

    fun balanceDebtScreen(): Screen

    fun webViewScreen(url: String, title: String, backButtonText: String): Screen

    fun waitingPageScreen(): Screen

    fun faqScreen(): Screen

    fun additionalInfoScreen(): Screen

    fun debtRepaymentScreen(): Screen

    fun mainScreen(): Screen

    fun loginScreen(): Screen
}
