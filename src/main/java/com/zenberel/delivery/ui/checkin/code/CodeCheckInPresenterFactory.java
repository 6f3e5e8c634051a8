/*
 * Dagger factory for CodeCheckInPresenter. It holds the module and nine providers, for the clock,
 * fragment, check-in, strings, date-time formatter, phone format utilities, orders, API template
 * formatter and app config. On each get it resolves all nine, casts them, and hands them in that
 * order to the module's createPresenter through the static provide method, which rejects a null
 * presenter. The field and parameter names for the phone format dependency say flow router, but
 * the type used throughout is PhoneFormatUtilsProvider.
 */
package com.zenberel.delivery.ui.checkin.code;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.formatter.datetime.DateTimeFormatter;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.checkin.CheckInProvider;
import ru.mibetec.model.order.OrderProvider;

import phoneformat.PhoneFormatUtilsProvider;
import templates.ApiTemplateFormatter;
import time.Clock;

import javax.inject.Provider;

public final class CodeCheckInPresenterFactory implements Factory {

    private final CodeCheckInModule module;

    /**
     * Supplies the Clock, which is the first argument to createPresenter.
     */
    private final Provider clockProvider;

    /**
     * Supplies the CodeCheckInFragment.
     */
    private final Provider fragmentProvider;

    private final Provider checkInProvider;

    private final Provider stringsProvider;

    /**
     * Supplies the DateTimeFormatter.
     */
    private final Provider dateTimeFormatterProvider;

    /**
     * Despite its name, this supplies a PhoneFormatUtilsProvider, not a router.
     */
    private final Provider flowRouterProvider;

    private final Provider orderProvider;

    /**
     * Supplies the ApiTemplateFormatter.
     */
    private final Provider apiTemplateFormatterProvider;

    /**
     * Supplies the AppConfigProvider, which is the last argument to createPresenter.
     */
    private final Provider appConfigProvider;

    /**
     * Bindings are positional: provider maps to the clock, provider2 to the fragment, and so on up
     * to provider9 for the app config. The create method and get must keep this same order.
     */
    public CodeCheckInPresenterFactory(CodeCheckInModule codeCheckInModule, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
        this.module = codeCheckInModule;
        this.clockProvider = provider;
        this.fragmentProvider = provider2;
        this.checkInProvider = provider3;
        this.stringsProvider = provider4;
        this.dateTimeFormatterProvider = provider5;
        this.flowRouterProvider = provider6;
        this.orderProvider = provider7;
        this.apiTemplateFormatterProvider = provider8;
        this.appConfigProvider = provider9;
    }

    public static CodeCheckInPresenterFactory create(CodeCheckInModule codeCheckInModule, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
        return new CodeCheckInPresenterFactory(codeCheckInModule, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    /**
     * The parameter named flowRouter is a PhoneFormatUtilsProvider and goes in sixth position to
     * createPresenter.
     */
    public static CodeCheckInPresenter provideCodeCheckInPresenter(CodeCheckInModule codeCheckInModule, Clock clock, CodeCheckInFragment codeCheckInFragment, CheckInProvider checkInProvider, StringResources stringResources, DateTimeFormatter dateTimeFormatter, PhoneFormatUtilsProvider flowRouter, OrderProvider orderProvider, ApiTemplateFormatter apiTemplateFormatter, AppConfigProvider appConfigProvider) {
        // Throws if createPresenter returns null, so injection sites never receive a null
        // presenter.
        return Preconditions.checkNotNullFromProvides(codeCheckInModule.createPresenter(clock, codeCheckInFragment, checkInProvider, stringResources, dateTimeFormatter, flowRouter, orderProvider, apiTemplateFormatter, appConfigProvider));
    }

    @Override
    public CodeCheckInPresenter get() {
        // Each call resolves all nine providers again, so a provider that is not scoped yields a
        // fresh dependency for every presenter built.
        return provideCodeCheckInPresenter(this.module, (Clock) this.clockProvider.get(), (CodeCheckInFragment) this.fragmentProvider.get(), (CheckInProvider) this.checkInProvider.get(), (StringResources) this.stringsProvider.get(), (DateTimeFormatter) this.dateTimeFormatterProvider.get(), (PhoneFormatUtilsProvider) this.flowRouterProvider.get(), (OrderProvider) this.orderProvider.get(), (ApiTemplateFormatter) this.apiTemplateFormatterProvider.get(), (AppConfigProvider) this.appConfigProvider.get());
    }

}
