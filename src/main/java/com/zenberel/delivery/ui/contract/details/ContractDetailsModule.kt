/*
 * Provides factories for the contract details screen's presenter and item mapper. createItemMapper
 * wraps its six formatters and providers into a ContractDetailsMapper. createPresenter takes such
 * a mapper as viewItemMapper, together with the data providers, handler, push handler, navigation
 * and courier provider, and passes them all to RouteDetailsPresenter. Neither method caches what
 * it builds, so each call creates a new object.
 */
package com.zenberel.delivery.ui.contract.details

import navigation.Router

import android.os.Handler

import com.zenberel.delivery.model.contract.ContractProvider
import com.zenberel.delivery.model.contract.manualassign.ManualAssignProvider
import com.zenberel.delivery.model.onboarding.OnboardingProvider
import com.zenberel.delivery.model.timeslots.TimeslotProvider
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract

import colors.ColorProvider

import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.location.LocationTrackingProvider

import templates.ApiTemplateFormatter

/**
 * The class holds no state, and both methods are plain constructor calls.
 */
class ContractDetailsModule : BaseDiModule() {
    /**
     * Arguments are passed positionally, so their order must keep matching RouteDetailsPresenter's
     * constructor parameters.
     */
    fun createPresenter(
        contractRepositoryContract: ContractProvider,
        timeslotProvider: TimeslotProvider,
        strings: StringResources,
        manualAssignProviderContract: ManualAssignProvider,
        viewItemMapper: ContractDetailsMapper,
        onboardingProviderContract: OnboardingProvider,
        handler: Handler,
        globalPushHandlerContract: GlobalPushHandlerContract,
        locationTrackingProvider: LocationTrackingProvider,
        screenFactory: ScreenFactory,
        router: Router,
        courierProvider: CourierProvider,
    ) = RouteDetailsPresenter(
        contractRepositoryContract,
        timeslotProvider,
        strings,
        manualAssignProviderContract,
        viewItemMapper,
        onboardingProviderContract,
        handler,
        globalPushHandlerContract,
        locationTrackingProvider,
        screenFactory,
        router,
        courierProvider
    )

    /**
     * Argument order mirrors ContractDetailsMapper's constructor, and apiTemplateFormatterContract
     * goes into its apiTemplateFormatter slot.
     */
    fun createItemMapper(
        appConfigProvider: AppConfigProvider,
        currencyFormatUtils: CurrencyFormatUtils,
        strings: StringResources,
        dateTimeFormatter: DateTimeFormatter,
        apiTemplateFormatterContract: ApiTemplateFormatter,
        colors: ColorProvider,
    ) = ContractDetailsMapper(
        appConfigProvider,
        currencyFormatUtils,
        strings,
        dateTimeFormatter,
        apiTemplateFormatterContract,
        colors
    )
}
