/*
 * Builds the marketing screen's texts from string resources and the app config, and keeps the
 * consent flag in MarketingSettingsProvider in step with the checkbox.
 */
package com.zenberel.delivery.ui.authorization.marketing_settings

import navigation.Router
import com.zenberel.delivery.R
import marketing.MarketingSettingsProvider
import moxy.InjectViewState
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.appconfig.AppConfigProvider

@InjectViewState
class MarketingSettingsPresenter(
    private val appConfigProvider: AppConfigProvider,
    private val marketingSettingsProvider: MarketingSettingsProvider,
    private val strings: StringResources,
    private val router: Router
) : BaseMoxyPresenter<MarketingSettingsView>() {

    /**
     * Moxy calls this once for the first attached view, so the texts and the initial checkbox
     * state are read once per presenter.
     */
    override fun onFirstViewAttach() {
        val marketingLink = appConfigProvider.getConfig()
            .marketingAgreementUrl

        viewState.setTitle(strings.getString(R.string.marketing_title))
        // заглушка ссылки в тексте заменяется адресом соглашения
        val checkboxTitle = strings.getString(
            R.string.marketing_checkbox_title, mapOf("marketing_agreement_url" to marketingLink)
        ).replace("://marketing_agreement", marketingLink)
        viewState.setCheckboxTitle(checkboxTitle)
        viewState.setDescription(strings.getString(R.string.marketing_desc))
        viewState.setCheckboxChecked(marketingSettingsProvider.isChecked())
    }

    fun onCloseClick() {
        router.exit()
    }

    /**
     * The view is not told anything back, because the checkbox already shows the new value.
     */
    fun onMarketingChanged(isChecked: Boolean) {
        marketingSettingsProvider.setChecked(isChecked)
    }
}
