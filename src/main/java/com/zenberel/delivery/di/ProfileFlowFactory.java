/*
 * Builds a ProfileFlowView from three parts: the ScreenFactoryModule fixed at construction, and a
 * CourierProvider and ProfileSettingsProvider read from their providers on every get(). The two
 * fetched values are passed, courier first, to createProfileFlowView on the module, and a null
 * result is rejected with NullPointerException.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;

import com.zenberel.delivery.ui.profile.flow.view.ProfileFlowView;
import dagger.internal.Factory;
import ru.mibetec.model.courier.CourierProvider;

public final class ProfileFlowFactory implements Factory<ProfileFlowView> {
  private final ScreenFactoryModule module;

  private final javax.inject.Provider<CourierProvider> courierProvider;

  private final javax.inject.Provider<ProfileSettingsProvider> profileSettingsProvider;

  public ProfileFlowFactory(ScreenFactoryModule module,
      javax.inject.Provider<CourierProvider> courierProvider,
      javax.inject.Provider<ProfileSettingsProvider> profileSettingsProvider) {
    this.module = module;
    this.courierProvider = courierProvider;
    this.profileSettingsProvider = profileSettingsProvider;
  }

  @Override
  public ProfileFlowView get() {
    // Both providers are queried per call, courier first as Java evaluates arguments left to
    // right, so each new view gets whatever instances those providers return at that moment.
    return proxyProvideProfileFlowView(module, courierProvider.get(), profileSettingsProvider.get());
  }

  public static ProfileFlowFactory create(ScreenFactoryModule module,
      javax.inject.Provider<CourierProvider> courierProvider,
      javax.inject.Provider<ProfileSettingsProvider> profileSettingsProvider) {
    return new ProfileFlowFactory(module, courierProvider, profileSettingsProvider);
  }

  public static ProfileFlowView proxyProvideProfileFlowView(ScreenFactoryModule instance,
      CourierProvider courierProvider, ProfileSettingsProvider profileSettingsProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createProfileFlowView(courierProvider, profileSettingsProvider));
  }
}
