package com.zenberel.delivery.navigation

import android.content.Context
import android.content.Intent
import balanceinfo.BalanceScreen
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.help.HelpScreen
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity
import com.zenberel.delivery.ui.waiting_page.banned.BannedScreenFactory
import com.zenberel.delivery.ui.waiting_page.banned.BannedScreenViewModel
import com.zenberel.delivery.ui.waiting_page.flow.WaitingPageFlowFragment
import com.zenberel.delivery.ui.web_view.WebViewActivity
import ru.mibetec.model.analytics.events.HelpEvents
import ru.mibetec.model.appconfig.server.local.AppConfig

/**
 * The screens that the banned screen opens. The pages are the server's: a web page it names, the
 * rules page as the additional info and the balance instructions as the ways to repay a debt. The
 * login screen is the unauthorized flow on its own, since the banned screen closes with log-out.
 */
class BannedScreenViewModelImpl : BannedScreenViewModel, BannedScreenFactory {

    override fun balanceDebtScreen(): Screen = BalanceScreen(null)

    override fun webViewScreen(url: String, title: String, backButtonText: String): Screen =
        ActivityScreen { WebViewActivity.getIntent(it, url, title, "") }

    override fun waitingPageScreen(): Screen = FragmentScreen { WaitingPageFlowFragment.newInstance() }

    override fun faqScreen(): Screen = HelpScreen(HelpEvents.Source.WAITING_PAGE)

    override fun additionalInfoScreen(): Screen = configPage(R.string.banned_additional_info) { it.rulesUrl }

    override fun debtRepaymentScreen(): Screen = configPage(R.string.banned_way_to_repay) { it.balanceInstructionsUrl }

    override fun mainScreen(): Screen = ActivityScreen { Intent(it, MainActivity::class.java) }

    override fun loginScreen(): Screen = ActivityScreen { Intent(it, UnauthorizedActivity::class.java) }

    /** The page of the app config's [url], read when the screen opens, under the [title] string. */
    private fun configPage(title: Int, url: (AppConfig) -> String?): Screen = ActivityScreen { context: Context ->
        val config = (context.applicationContext as DApplication).appConfigProvider.config
        WebViewActivity.getIntent(context, url(config).orEmpty(), context.getString(title), "")
    }
}
