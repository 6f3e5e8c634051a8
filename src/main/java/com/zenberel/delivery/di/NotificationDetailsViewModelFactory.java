/*
 * Turns a ScreenFactoryModule plus a LinkScreenFactory into a NotificationDetailsViewModel; the
 * module is fixed per factory instance while the LinkScreenFactory is fetched again on every
 * get(). The two values meet only in the static proxy, which callers can also use directly with
 * arguments they already hold.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.notification_details.viewmodel.NotificationDetailsViewModel;
import dagger.internal.Factory;
import repository.LinkScreenFactory;

/**
 * Builds a NotificationDetailsViewModel through the module, using a LinkScreenFactory taken from
 * courierRepositoryProvider.
 */
public final class NotificationDetailsViewModelFactory implements Factory<NotificationDetailsViewModel> {
  private final ScreenFactoryModule module;

  private final javax.inject.Provider<LinkScreenFactory> courierRepositoryProvider;

  public NotificationDetailsViewModelFactory(ScreenFactoryModule module,
      javax.inject.Provider<LinkScreenFactory> courierRepositoryProvider) {
    this.module = module;
    this.courierRepositoryProvider = courierRepositoryProvider;
  }

  @Override
  public NotificationDetailsViewModel get() {
    return proxyProvideNotificationDetails(module, courierRepositoryProvider.get());
  }

  public static NotificationDetailsViewModelFactory create(ScreenFactoryModule module,
      javax.inject.Provider<LinkScreenFactory> courierRepositoryProvider) {
    return new NotificationDetailsViewModelFactory(module, courierRepositoryProvider);
  }

  public static NotificationDetailsViewModel proxyProvideNotificationDetails(
      ScreenFactoryModule instance, LinkScreenFactory courierRepository) {
    // A null from createNotificationDetailsViewModel is turned into NullPointerException, so a
    // non-null view model is the only possible return.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createNotificationDetailsViewModel(courierRepository));
  }
}
