/*
 * Builds a CompletedOrdersListPresenter for Dagger by collecting twelve values from providers and
 * passing them, with the stored module, to the module's create method. get() reads every provider,
 * casts each value to the type its parameter expects and hands them to the static
 * providePresenter. providePresenter makes the create call and rejects a null result. Nothing is
 * cached, so each get() returns whatever create builds from a fresh set of provider values.
 */
package com.zenberel.delivery.ui.orders.completed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import colors.ColorProvider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.datetime.DateTimeFormatter;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.order_list.OrderListProvider;
import ru.mibetec.model.vehicle.VehicleProvider;

import navigation.Router;

import javax.inject.Provider;

import templates.ApiTemplateFormatter;

import time.Clock;

public final class CompletedOrdersListPresenter_Factory implements Factory {
    private final Provider analyticsProvider;
    private final Provider batchProvider;
    /**
     * Supplies a Country value rather than a country provider, so the presenter is handed a
     * Country instance directly.
     */
    private final Provider countryProvider;
    private final Provider courierProvider;
    /**
     * Not itself a provider: its create method is what actually constructs the presenter.
     */
    private final CompletedOrdersListPresenterFactory module;
    private final Provider orderListProvider;
    private final Provider sectionProvider;
    private final Provider stringsProvider;
    private final Provider vehicleProvider;
    private final Provider clockProvider;
    private final Provider currencyFormatProvider;
    private final Provider currencyProvider;
    private final Provider dateFormatProvider;

    /**
     * Field names do not match the types they supply. currencyProvider yields
     * ApiTemplateFormatter, batchProvider yields CompletedOrdersScreenFactory, sectionProvider
     * yields Router and analyticsProvider yields ColorProvider. Keep this assignment order aligned
     * with the casts in get().
     */
    public CompletedOrdersListPresenter_Factory(CompletedOrdersListPresenterFactory completedOrdersListPresenterFactory, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12) {
        this.module = completedOrdersListPresenterFactory;
        this.orderListProvider = provider;
        this.vehicleProvider = provider2;
        this.countryProvider = provider3;
        this.currencyProvider = provider4;
        this.currencyFormatProvider = provider5;
        this.dateFormatProvider = provider6;
        this.batchProvider = provider7;
        this.sectionProvider = provider8;
        this.clockProvider = provider9;
        this.stringsProvider = provider10;
        this.analyticsProvider = provider11;
        this.courierProvider = provider12;
    }

    /**
     * Static entry point with the same argument order as the constructor; it only wraps
     * construction, so the same positional binding applies.
     */
    public static CompletedOrdersListPresenter_Factory create(CompletedOrdersListPresenterFactory completedOrdersListPresenterFactory, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12) {
        return new CompletedOrdersListPresenter_Factory(completedOrdersListPresenterFactory, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12);
    }

    public static CompletedOrdersListPresenter providePresenter(CompletedOrdersListPresenterFactory completedOrdersListPresenterFactory, OrderListProvider orderListProvider2, VehicleProvider vehicleProvider2, Country country, ApiTemplateFormatter apiTemplateFormatter, CurrencyFormatUtils currencyFormatUtils, DateTimeFormatter dateTimeFormatter, CompletedOrdersScreenFactory completedOrdersPresenterFactory, Router router, Clock clock, StringResources stringResources, ColorProvider colorProvider, CourierProvider courierProvider2) {
        // Passes the twelve values to create in the order received. checkNotNullFromProvides
        // throws a NullPointerException if create returns null.
        return Preconditions.checkNotNullFromProvides(completedOrdersListPresenterFactory.create(orderListProvider2, vehicleProvider2, country, apiTemplateFormatter, currencyFormatUtils, dateTimeFormatter, completedOrdersPresenterFactory, router, clock, stringResources, colorProvider, courierProvider2));
    }

    @Override
    public CompletedOrdersListPresenter get() {
        // Traced by position: constructor argument 4 lands in currencyProvider and is read here as
        // ApiTemplateFormatter, the fourth argument of create after list, vehicle and country.
        // Argument 11 goes through analyticsProvider to ColorProvider. A provider bound to another
        // type fails here with ClassCastException.
        return providePresenter(this.module, (OrderListProvider) this.orderListProvider.get(), (VehicleProvider) this.vehicleProvider.get(), (Country) this.countryProvider.get(), (ApiTemplateFormatter) this.currencyProvider.get(), (CurrencyFormatUtils) this.currencyFormatProvider.get(), (DateTimeFormatter) this.dateFormatProvider.get(), (CompletedOrdersScreenFactory) this.batchProvider.get(), (Router) this.sectionProvider.get(), (Clock) this.clockProvider.get(), (StringResources) this.stringsProvider.get(), (ColorProvider) this.analyticsProvider.get(), (CourierProvider) this.courierProvider.get());
    }
}
