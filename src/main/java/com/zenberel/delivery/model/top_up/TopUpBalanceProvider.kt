package com.zenberel.delivery.model.top_up

import ru.mibetec.model.appconfig.AppConfigProvider

/**
 * Tells whether the courier can top up the balance in the app: the server gives a top-up page.
 */
class TopUpBalanceProvider(private val appConfigProvider: AppConfigProvider) {

    fun isTopUpAvailable(): Boolean = !appConfigProvider.getAppConfig().topUpUrl.isNullOrBlank()
}
