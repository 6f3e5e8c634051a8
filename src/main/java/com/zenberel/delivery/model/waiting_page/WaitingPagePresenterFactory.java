/*
 * Supplies a WaitingPageStore to Dagger by resolving eight dependencies from Providers and passing
 * them to WaitingPagePresenterModule.provideWaitingPageStore. The constructor and create only
 * store the module and Providers. get() resolves each Provider, casts its value to the type the
 * module expects, and routes the values through the static provideWaitingPagePresenter. That
 * static method also lets callers invoke the module directly with ready values. Values move
 * positionally, in the same order, through get(), provideWaitingPagePresenter and the module call.
 */
package com.zenberel.delivery.model.waiting_page;

import android.content.Context;

import api.ApiClientBuilder;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.database.Database;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.courier.CourierProvider;

import time.Clock;

public final class WaitingPagePresenterFactory implements Factory {
  private final WaitingPagePresenterModule module;

  private final Provider appConfigProvider;

  private final Provider apiProvider;

  private final Provider contextProvider;

  private final Provider countryProvider;

  private final Provider profileSettingsProvider;

  private final Provider databaseProvider;

  /**
   * get() casts this Provider's value to Clock, and it reaches the module as the parameter named
   * cache.
   */
  private final Provider cacheProvider;

  private final Provider courierProvider;

  public WaitingPagePresenterFactory(
      WaitingPagePresenterModule module,
      Provider appConfigProvider,
      Provider apiProvider,
      Provider contextProvider,
      Provider countryProvider,
      Provider profileSettingsProvider,
      Provider databaseProvider,
      Provider cacheProvider,
      Provider courierProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.countryProvider = countryProvider;
    this.profileSettingsProvider = profileSettingsProvider;
    this.databaseProvider = databaseProvider;
    this.cacheProvider = cacheProvider;
    this.courierProvider = courierProvider;
  }

  public static WaitingPagePresenterFactory create(
      WaitingPagePresenterModule module,
      Provider appConfigProvider,
      Provider apiProvider,
      Provider contextProvider,
      Provider countryProvider,
      Provider profileSettingsProvider,
      Provider databaseProvider,
      Provider cacheProvider,
      Provider courierProvider) {
    return new WaitingPagePresenterFactory(
        module,
        appConfigProvider,
        apiProvider,
        contextProvider,
        countryProvider,
        profileSettingsProvider,
        databaseProvider,
        cacheProvider,
        courierProvider);
  }

  public static WaitingPageStore provideWaitingPagePresenter(
      WaitingPagePresenterModule module,
      AppConfigProvider appConfigProvider,
      ApiClientBuilder apiClientBuilder,
      Context context,
      Country country,
      ProfileSettingsProvider profileSettingsProvider,
      Database database,
      Clock cache,
      CourierProvider courierProvider) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException instead
    // of passing null to the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideWaitingPageStore(
        appConfigProvider, apiClientBuilder, context, country, profileSettingsProvider, database, cache, courierProvider));
  }

  @Override
  public WaitingPageStore get() {
    // Every call asks all eight Providers again. A Provider whose value is not of the cast type
    // fails here with ClassCastException before the module is reached.
    return provideWaitingPagePresenter(
        module,
        (AppConfigProvider) appConfigProvider.get(),
        (ApiClientBuilder) apiProvider.get(),
        (Context) contextProvider.get(),
        (Country) countryProvider.get(),
        (ProfileSettingsProvider) profileSettingsProvider.get(),
        (Database) databaseProvider.get(),
        (Clock) cacheProvider.get(),
        (CourierProvider) courierProvider.get());
  }
}
