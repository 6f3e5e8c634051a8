package com.zenberel.delivery.navigation

import android.content.Intent
import balanceinfo.BalanceScreen
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.ui.authorization.AuthorizationScreen
import com.zenberel.delivery.ui.help.HelpScreen
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.waiting_page.banned.AddContractPointFlowView
import com.zenberel.delivery.ui.waiting_page.banned.BannedScreenViewModel
import com.zenberel.delivery.ui.waiting_page.flow.WaitingPageFlowFragment
import ru.mibetec.model.analytics.events.HelpEvents

/**
 * The screens that the banned screen opens. The web page, additional info and debt repayment
 * screens are not part of the program: asking for one fails.
 */
class BannedScreenViewModelImpl : BannedScreenViewModel, AddContractPointFlowView {

    override fun balanceDebtScreen(): Screen = BalanceScreen(null)

    override fun webViewScreen(url: String, title: String, backButtonText: String): Screen = missing("web view")

    override fun waitingPageScreen(): Screen = FragmentScreen { WaitingPageFlowFragment.newInstance() }

    override fun faqScreen(): Screen = HelpScreen(HelpEvents.Source.WAITING_PAGE)

    override fun additionalInfoScreen(): Screen = missing("additional info")

    override fun debtRepaymentScreen(): Screen = missing("debt repayment")

    override fun mainScreen(): Screen = ActivityScreen { Intent(it, MainActivity::class.java) }

    override fun loginScreen(): Screen = AuthorizationScreen(false)

    private fun missing(name: String): Nothing = throw UnsupportedOperationException("No $name screen")
}
