/*
 * Supplies AvailableOrdersListPresenter instances to Dagger by turning eighteen raw
 * javax.inject.Provider dependencies and a component object into one createPresenter call. The
 * constructor, or create(), stores the providers in a fixed positional order. get() pulls one
 * value from every provider, casts each value to its concrete type and passes them through the
 * static provideAvailableOrdersListPresenter. That method delegates to component.createPresenter
 * and rejects a null result. The class keeps only final references and caches nothing, so every
 * get() asks every provider again.
 */
package com.zenberel.delivery.ui.orders.available.list;

import com.zenberel.delivery.model.top_up.TopUpBalanceProvider;
import com.zenberel.delivery.ui.orders.OrderSelectionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.model.timezone.TimeZoneProvider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.datetime.DateTimeFormatter;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.courieractivity.CourierActivityProvider;
import ru.mibetec.model.location.LocationTrackingProvider;
import ru.mibetec.model.order_list.OrderListProvider;
import ru.mibetec.model.vehicle.VehicleProvider;

import javax.inject.Provider;

import templates.ApiTemplateFormatter;

import abtesting.AbTestingProvider;

import colors.ColorProvider;

import time.Clock;

/**
 * Implements Dagger's Factory, so the generated graph can call get() wherever an
 * AvailableOrdersListPresenter is injected. All fields are final and set once in the constructor.
 */
public final class AvailableOrdersListPresenterFactory2 implements Factory<AvailableOrdersListPresenter> {
  /**
   * Object whose createPresenter builds the presenter. It is passed straight into every call of
   * the static provide method rather than obtained from a provider.
   */
  private final AvailableOrdersListPresenterFactory component;

  /**
   * Yields the AvailableOrdersListFragment the presenter is created for. It is cast at get() time,
   * so a wrong binding fails there with ClassCastException.
   */
  private final Provider fragmentProvider;

  private final Provider appConfigProvider;

  /**
   * get() casts this provider's value to AbTestingProvider and hands it to createPresenter as the
   * abTestingProvider argument.
   */
  private final Provider courierRouterProvider;

  private final Provider vehicleProvider;

  private final Provider orderListProvider;

  private final Provider topUpProvider;

  private final Provider countryProvider;

  private final Provider timeZoneProvider;

  private final Provider clockProvider;

  private final Provider dateTimeFormatterProvider;

  private final Provider currencyFormatterProvider;

  private final Provider stringsProvider;

  private final Provider colorsProvider;

  /**
   * get() casts this provider's value to ApiTemplateFormatter and passes it as the
   * apiTemplateFormatter argument.
   */
  private final Provider emptyStateProvider;

  private final Provider orderSelectionProvider;

  private final Provider courierProvider;

  private final Provider locationTrackingProvider;

  private final Provider courierActivityProvider;

  /**
   * Stores the providers in the positional order that create() passes in and that get() reads
   * back. Because the parameters are raw Provider, swapping two of them still compiles and can
   * only surface at the casts in get().
   */
  public AvailableOrdersListPresenterFactory2(AvailableOrdersListPresenterFactory component,
                                              Provider fragmentProvider,
                                              Provider appConfigProvider,
                                              Provider courierRouterProvider,
                                              Provider vehicleProvider,
                                              Provider orderListProvider,
                                              Provider topUpProvider,
                                              Provider countryProvider,
                                              Provider timeZoneProvider,
                                              Provider clockProvider,
                                              Provider dateTimeFormatterProvider,
                                              Provider currencyFormatterProvider,
                                              Provider stringsProvider,
                                              Provider colorsProvider,
                                              Provider emptyStateProvider,
                                              Provider orderSelectionProvider,
                                              Provider courierProvider,
                                              Provider locationTrackingProvider,
                                              Provider courierActivityProvider) {

    this.component = component;
    this.fragmentProvider = fragmentProvider;
    this.appConfigProvider = appConfigProvider;
    this.courierRouterProvider = courierRouterProvider;
    this.vehicleProvider = vehicleProvider;
    this.orderListProvider = orderListProvider;
    this.topUpProvider = topUpProvider;
    this.countryProvider = countryProvider;
    this.timeZoneProvider = timeZoneProvider;
    this.clockProvider = clockProvider;
    this.dateTimeFormatterProvider = dateTimeFormatterProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.stringsProvider = stringsProvider;
    this.colorsProvider = colorsProvider;
    this.emptyStateProvider = emptyStateProvider;
    this.orderSelectionProvider = orderSelectionProvider;
    this.courierProvider = courierProvider;
    this.locationTrackingProvider = locationTrackingProvider;
    this.courierActivityProvider = courierActivityProvider;
  }

  /**
   * Static, so a presenter can be produced from dependencies that are already resolved, without a
   * factory instance. It forwards every argument in the same order to component.createPresenter
   * and returns that result unchanged when it is non-null.
   */
  public static AvailableOrdersListPresenter provideAvailableOrdersListPresenter(
    AvailableOrdersListPresenterFactory component,
    AvailableOrdersListFragment fragment,
    AppConfigProvider appConfigProvider,
    AbTestingProvider abTestingProvider,
    VehicleProvider vehicleProvider,
    OrderListProvider orderListProvider,
    TopUpBalanceProvider topUpBalanceProvider,
    Country country,
    TimeZoneProvider timeZoneProvider,
    Clock clock,
    DateTimeFormatter dateTimeFormatter,
    CurrencyFormatUtils currencyFormatUtils,
    StringResources strings,
    ColorProvider colors,
    ApiTemplateFormatter apiTemplateFormatter,
    OrderSelectionProvider orderSelectionProvider,
    CourierProvider courierProvider,
    LocationTrackingProvider locationTrackingProvider,
    CourierActivityProvider courierActivityProvider) {
    // Dagger's checkNotNullFromProvides throws NullPointerException if createPresenter returns
    // null, so callers of get() never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(
      component.createPresenter(
        fragment,
        appConfigProvider,
        abTestingProvider,
        vehicleProvider,
        orderListProvider,
        topUpBalanceProvider,
        country,
        timeZoneProvider,
        clock,
        dateTimeFormatter,
        currencyFormatUtils,
        strings,
        colors,
        apiTemplateFormatter,
        orderSelectionProvider,
        courierProvider,
        locationTrackingProvider,
        courierActivityProvider));
  }

  /**
   * Static entry point that only calls the constructor. Several parameter names differ from the
   * field names: topUpBalanceProvider fills topUpProvider, currencyFormatUtilsProvider fills
   * currencyFormatterProvider, stringResourcesProvider fills stringsProvider and
   * apiTemplateFormatterProvider fills emptyStateProvider. Only the position of each argument
   * decides where it lands.
   */
  public static AvailableOrdersListPresenterFactory2 create(
    AvailableOrdersListPresenterFactory component,
    Provider fragmentProvider,
    Provider appConfigProvider,
    Provider courierRouterProvider,
    Provider vehicleProvider,
    Provider orderListProvider,
    Provider topUpBalanceProvider,
    Provider countryProvider,
    Provider timeZoneProvider,
    Provider clockProvider,
    Provider dateTimeFormatterProvider,
    Provider currencyFormatUtilsProvider,
    Provider stringResourcesProvider,
    Provider colorsProvider,
    Provider apiTemplateFormatterProvider,
    Provider orderSelectionProvider,
    Provider courierProvider,
    Provider locationTrackingProvider,
    Provider courierActivityProvider) {
    return new AvailableOrdersListPresenterFactory2(
      component,
      fragmentProvider,
      appConfigProvider,
      courierRouterProvider,
      vehicleProvider,
      orderListProvider,
      topUpBalanceProvider,
      countryProvider,
      timeZoneProvider,
      clockProvider,
      dateTimeFormatterProvider,
      currencyFormatUtilsProvider,
      stringResourcesProvider,
      colorsProvider,
      apiTemplateFormatterProvider,
      orderSelectionProvider,
      courierProvider,
      locationTrackingProvider,
      courierActivityProvider);
  }

  /**
   * Resolves all eighteen dependencies on each call, then builds a presenter. Whether two calls
   * return the same presenter depends on createPresenter and the providers, because this factory
   * holds no instance.
   */
  @Override
  public AvailableOrdersListPresenter get() {
    // Arguments are evaluated left to right, so each provider's get() runs in field order. Each
    // cast assumes the matching binding yields that type, and a mismatch raises ClassCastException
    // here, before createPresenter runs.
    return provideAvailableOrdersListPresenter(
      component,
      (AvailableOrdersListFragment) fragmentProvider.get(),
      (AppConfigProvider) appConfigProvider.get(),
      (AbTestingProvider) courierRouterProvider.get(),
      (VehicleProvider) vehicleProvider.get(),
      (OrderListProvider) orderListProvider.get(),
      (TopUpBalanceProvider) topUpProvider.get(),
      (Country) countryProvider.get(),
      (TimeZoneProvider) timeZoneProvider.get(),
      (Clock) clockProvider.get(),
      (DateTimeFormatter) dateTimeFormatterProvider.get(),
      (CurrencyFormatUtils) currencyFormatterProvider.get(),
      (StringResources) stringsProvider.get(),
      (ColorProvider) colorsProvider.get(),
      (ApiTemplateFormatter) emptyStateProvider.get(),
      (OrderSelectionProvider) orderSelectionProvider.get(),
      (CourierProvider) courierProvider.get(),
      (LocationTrackingProvider) locationTrackingProvider.get(),
      (CourierActivityProvider) courierActivityProvider.get());
  }
}
