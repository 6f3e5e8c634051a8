/*
 * Each create call reads the current app config from the provider and wraps it in a new
 * OrderSelectionProvider.
 */
package com.zenberel.delivery.ui.orders

import ru.mibetec.model.appconfig.AppConfigProvider

public class AppConfigFactory {

    public fun create(appConfigProviderContract: AppConfigProvider): OrderSelectionProvider =
        OrderSelectionProvider(appConfigProviderContract.getAppConfig())
}
