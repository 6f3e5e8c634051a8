/*
 * Dagger module whose @Provides method supplies MarketingSettingsPresenter, taking the config,
 * marketing flag, string and router dependencies from the graph. Because the method is unscoped,
 * each request builds a new presenter.
 */
package com.zenberel.delivery.ui.authorization.marketing_settings

import navigation.Router
import dagger.Provides
import marketing.MarketingSettingsProvider
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.appconfig.AppConfigProvider

class MarketingSettingsPresenterFactory : BaseDiModule() {

    @Provides
    fun createPresenter(
        appConfigProvider: AppConfigProvider,
        marketingSettingsProvider: MarketingSettingsProvider,
        strings: StringResources,
        router: Router
    ) = MarketingSettingsPresenter(appConfigProvider, marketingSettingsProvider, strings, router)

}
