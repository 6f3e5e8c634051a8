package com.zenberel.delivery.ui.top_up

import android.content.Context
import android.content.Intent
import com.zenberel.delivery.R
import com.zenberel.delivery.model.top_up.TopUpBalanceProvider
import com.zenberel.delivery.ui.web_view.WebViewActivity
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TopUpAnalyticsEvent
import ru.mibetec.model.analytics.events.TopUpEvents
import ru.mibetec.model.appconfig.AppConfigProvider

/**
 * Builds the intent that opens the balance top-up page that the server gives, and reports from
 * where the courier opened it. Without a top-up page the screen that explains the top-up opens
 * instead.
 */
class TopUpIntentBuilder(
    private val source: TopUpEvents.Source,
    private val appConfigProvider: AppConfigProvider,
    private val topUpBalanceProvider: TopUpBalanceProvider,
    private val strings: StringResources
) {

    fun toIntent(context: Context): Intent {
        val config = appConfigProvider.getAppConfig()
        return if (topUpBalanceProvider.isTopUpAvailable()) {
            Analytics.report(TopUpAnalyticsEvent(TopUpEvents.Action.TOP_UP, source))
            WebViewActivity.getIntent(context, config.topUpUrl, strings.getString(R.string.top_up_balance), "")
        } else {
            Analytics.report(TopUpAnalyticsEvent(TopUpEvents.Action.OPEN_INSTRUCTIONS, source))
            WebViewActivity.getIntent(context, config.balanceInstructionsUrl.orEmpty(), strings.getString(R.string.top_up_balance), "")
        }
    }
}
