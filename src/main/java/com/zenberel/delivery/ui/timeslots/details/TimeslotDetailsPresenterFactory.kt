/*
 * Builds the presenter of one time slot details screen: the slot comes from the fragment's
 * argument, every service comes from the caller, and each call returns a new presenter.
 */
package com.zenberel.delivery.ui.timeslots.details

import colors.ColorProvider
import com.zenberel.delivery.model.contract.ContractProvider
import com.zenberel.delivery.model.onboarding.OnboardingProvider
import com.zenberel.delivery.model.timeslots.TimeslotsProvider
import com.zenberel.delivery.ui.contract.details.ScreenFactory
import navigation.Router
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.appconfig.AppConfigProvider
import templates.ApiTemplateFormatter

/**
 * Holds no state of its own, so one instance can build presenters for any number of fragments.
 */
class TimeslotDetailsPresenterFactory : BaseDiModule() {
    /**
     * Only the arg comes from the fragment and every other dependency is passed through
     * unchanged, so each fragment gets a presenter bound to its own time slot.
     */
    fun createPresenter(
        fragment: TimeslotDetailsFragment,
        timeslotsProvider: TimeslotsProvider,
        contractProvider: ContractProvider,
        onboardingProvider: OnboardingProvider,
        appConfigProvider: AppConfigProvider,
        dateTimeFormatter: DateTimeFormatter,
        currencyFormatUtils: CurrencyFormatUtils,
        apiTemplateFormatter: ApiTemplateFormatter,
        colors: ColorProvider,
        strings: StringResources,
        screenFactory: ScreenFactory,
        router: Router
    ): TimeslotDetailsPresenter {
        // The arguments are positional, so their order has to follow TimeslotDetailsPresenter's
        // constructor, and a swap is only caught by the compiler where the two types differ.
        return TimeslotDetailsPresenter(
            fragment.timeslotDetailsArg,
            timeslotsProvider,
            contractProvider,
            onboardingProvider,
            appConfigProvider,
            dateTimeFormatter,
            currencyFormatUtils,
            apiTemplateFormatter,
            colors,
            strings,
            screenFactory,
            router
        )
    }
}
