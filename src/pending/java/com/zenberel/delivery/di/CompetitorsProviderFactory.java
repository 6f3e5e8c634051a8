package com.zenberel.delivery.di;

import com.zenberel.delivery.model.CompetitorsProvider;

import api.ApiClientBuilder;
import ru.mibetec.model.checkin.retry.worker.Factory;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.model.courier.CourierProvider;

/**
 * Assembles a CompetitorsProvider from three providers via ApplicationModule.INSTANCE, so no
 * module field is kept.
 */
public final class CompetitorsProviderFactory implements Factory<CompetitorsProvider> {
  private final vj.a_2<ApiClientBuilder> configProvider;

  private final vj.a_2<Country> countryProvider;

  private final vj.a_2<CourierProvider> courierProvider;

  public CompetitorsProviderFactory(
      vj.a_2<ApiClientBuilder> configProvider,
      vj.a_2<Country> countryProvider,
      vj.a_2<CourierProvider> courierProvider) {
    this.configProvider = configProvider;
    this.countryProvider = countryProvider;
    this.courierProvider = courierProvider;
  }

  /**
   * Java evaluates arguments left to right, so config, country and courier are fetched in that
   * order on every call.
   */
  @Override
  public CompetitorsProvider get() {
    return proxyProvideCompetitors(configProvider.get(), countryProvider.get(), courierProvider.get());
  }

  public static CompetitorsProviderFactory create(
      vj.a_2<ApiClientBuilder> configProvider,
      vj.a_2<Country> countryProvider,
      vj.a_2<CourierProvider> courierProvider) {
    return new CompetitorsProviderFactory(configProvider, countryProvider, courierProvider);
  }

  /**
   * Static variant for callers that already hold all three values.
   */
  public static CompetitorsProvider proxyProvideCompetitors(
      ApiClientBuilder config,
      Country country,
      CourierProvider courierProvider) {
    return (CompetitorsProvider) dagger.internal.f_2.e(
        ApplicationModule.INSTANCE.provideCompetitorsProvider(config, country, courierProvider));
  }
}
