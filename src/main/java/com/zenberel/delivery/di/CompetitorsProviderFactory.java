/*
 * Assembles a CompetitorsProvider from three inputs, an ApiClientBuilder, a Country and a
 * CourierProvider, each read from its own provider when get() runs. The three values go, in that
 * order, to ApplicationModule.INSTANCE.provideCompetitorsProvider, and a null result is rejected
 * with NullPointerException.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.model.CompetitorsProvider;

import api.ApiClientBuilder;
import dagger.internal.Factory;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.model.courier.CourierProvider;

public final class CompetitorsProviderFactory implements Factory<CompetitorsProvider> {
  /**
   * Source of the ApiClientBuilder that is passed to the module as the config argument.
   */
  private final javax.inject.Provider<ApiClientBuilder> configProvider;

  private final javax.inject.Provider<Country> countryProvider;

  private final javax.inject.Provider<CourierProvider> courierProvider;

  public CompetitorsProviderFactory(
      javax.inject.Provider<ApiClientBuilder> configProvider,
      javax.inject.Provider<Country> countryProvider,
      javax.inject.Provider<CourierProvider> courierProvider) {
    this.configProvider = configProvider;
    this.countryProvider = countryProvider;
    this.courierProvider = courierProvider;
  }

  @Override
  public CompetitorsProvider get() {
    // All three providers are queried on every call, left to right, so a provider that yields
    // fresh objects gives a new dependency set each time.
    return proxyProvideCompetitors(configProvider.get(), countryProvider.get(), courierProvider.get());
  }

  public static CompetitorsProviderFactory create(
      javax.inject.Provider<ApiClientBuilder> configProvider,
      javax.inject.Provider<Country> countryProvider,
      javax.inject.Provider<CourierProvider> courierProvider) {
    return new CompetitorsProviderFactory(configProvider, countryProvider, courierProvider);
  }

  public static CompetitorsProvider proxyProvideCompetitors(
      ApiClientBuilder config,
      Country country,
      CourierProvider courierProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideCompetitorsProvider(config, country, courierProvider));
  }
}
