/*
 * Builds a TopUpBalanceProvider for Dagger by taking four dependencies from Providers and handing
 * them to TopUpPresenterModule. The constructor and create only store the module and Providers, so
 * nothing is resolved until get() runs. get() resolves each Provider, casts its value, and passes
 * everything to the static provideTopUpPresenter. That method calls the module and rejects a null
 * result.
 */
package com.zenberel.delivery.model.top_up;

import abtesting.AbTestingProvider;

import api.ApiClientBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.courier.CourierProvider;

public final class TopUpPresenterFactory implements Factory {
  private final TopUpPresenterModule module;

  private final Provider appConfigProvider;

  /**
   * get() casts this Provider's value to AbTestingProvider, so it must be bound to one; any other
   * type throws ClassCastException.
   */
  private final Provider apiProvider;

  private final Provider courierProvider;

  private final Provider paymentProvider;

  public TopUpPresenterFactory(
      TopUpPresenterModule module,
      Provider appConfigProvider,
      Provider apiProvider,
      Provider courierProvider,
      Provider paymentProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
    this.apiProvider = apiProvider;
    this.courierProvider = courierProvider;
    this.paymentProvider = paymentProvider;
  }

  public static TopUpPresenterFactory create(
      TopUpPresenterModule module,
      Provider appConfigProvider,
      Provider apiProvider,
      Provider courierProvider,
      Provider paymentProvider) {
    return new TopUpPresenterFactory(
        module, appConfigProvider, apiProvider, courierProvider, paymentProvider);
  }

  public static TopUpBalanceProvider provideTopUpPresenter(
      TopUpPresenterModule module,
      AppConfigProvider appConfigProvider,
      AbTestingProvider abTestingProvider,
      CourierProvider courierProvider,
      ApiClientBuilder paymentApiClientBuilder) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(module.provideTopUpBalanceProvider(appConfigProvider, abTestingProvider, courierProvider, paymentApiClientBuilder));
  }

  @Override
  public TopUpBalanceProvider get() {
    // Each call resolves all four Providers again, so whether instances are reused depends on how
    // those Providers and the module are scoped.
    return provideTopUpPresenter(
        module,
        (AppConfigProvider) appConfigProvider.get(),
        (AbTestingProvider) apiProvider.get(),
        (CourierProvider) courierProvider.get(),
        (ApiClientBuilder) paymentProvider.get()
    );
  }
}
