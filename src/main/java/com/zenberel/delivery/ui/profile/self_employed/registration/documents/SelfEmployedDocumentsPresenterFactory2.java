/*
 * Builds the documents-step presenter for dependency injection. get() pulls one value from each of
 * five providers, casts it to the type the module expects, and passes it with the module to
 * provide(). provide() calls create on the module and rejects a null result. create() only wraps
 * the six arguments in a new factory. Each get() call therefore resolves its providers afresh, and
 * the factory keeps no state beyond what it was given.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;

import app.selfemployed.SelfEmployedRegistration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.courier.CourierProvider;

import javax.inject.Provider;

import abtesting.AbTestingProvider;

public final class SelfEmployedDocumentsPresenterFactory2 implements Factory<SelfEmployedDocumentsPresenter> {
  /**
   * Module whose create method does the actual construction; it is kept and reused for every get()
   * call.
   */
  private final SelfEmployedDocumentsPresenterFactory presenterModule;

  /**
   * The providers are untyped, and their values are cast only in get(), so a provider that yields
   * the wrong type fails there with a ClassCastException, not when the factory is built.
   */
  private final Provider courierProvider;

  private final Provider profileSettingsProvider;

  private final Provider formProvider;

  private final Provider routerProvider;

  private final Provider resourcesProvider;

  public SelfEmployedDocumentsPresenterFactory2(
      SelfEmployedDocumentsPresenterFactory presenterModule,
      Provider courierProvider,
      Provider profileSettingsProvider,
      Provider formProvider,
      Provider routerProvider,
      Provider resourcesProvider) {
    this.presenterModule = presenterModule;
    this.courierProvider = courierProvider;
    this.profileSettingsProvider = profileSettingsProvider;
    this.formProvider = formProvider;
    this.routerProvider = routerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SelfEmployedDocumentsPresenter get() {
    // The argument order must match provide's parameters: formProvider supplies the
    // SelfEmployedRegistration and routerProvider supplies the AbTestingProvider.
    return provide(
        presenterModule,
        (CourierProvider) courierProvider.get(),
        (ProfileSettingsProvider) profileSettingsProvider.get(),
        (SelfEmployedRegistration) formProvider.get(),
        (AbTestingProvider) routerProvider.get(),
        (StringResources) resourcesProvider.get());
  }

  public static SelfEmployedDocumentsPresenterFactory2 create(
      SelfEmployedDocumentsPresenterFactory presenterModule,
      Provider courierProvider,
      Provider profileSettingsProvider,
      Provider formProvider,
      Provider routerProvider,
      Provider resourcesProvider) {
    return new SelfEmployedDocumentsPresenterFactory2(
        presenterModule,
        courierProvider,
        profileSettingsProvider,
        formProvider,
        routerProvider,
        resourcesProvider);
  }

  /**
   * Static, so a presenter can be built from values that are already resolved, without a factory
   * instance; checkNotNullFromProvides throws a NullPointerException if the module's create
   * returns null.
   */
  public static SelfEmployedDocumentsPresenter provide(
      SelfEmployedDocumentsPresenterFactory presenterModule,
      CourierProvider courierProvider,
      ProfileSettingsProvider profileSettingsProvider,
      SelfEmployedRegistration form,
      AbTestingProvider router,
      StringResources resources) {
    // get() also goes through this method, so create on the module is the only place the
    // presenter is built.
    return Preconditions.checkNotNullFromProvides(
        presenterModule.create(
            courierProvider, profileSettingsProvider, form, router, resources));
  }
}
