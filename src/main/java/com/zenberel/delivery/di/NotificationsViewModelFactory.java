/*
 * Produces a NotificationsViewModel on each get() by taking a LinkScreenFactory from its provider
 * and handing it, with the module fixed at construction, to the static proxy. The proxy can also
 * be called directly when both arguments are already at hand.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.notifications.viewmodel.NotificationsViewModel;
import dagger.internal.Factory;
import repository.LinkScreenFactory;

/**
 * Builds a NotificationsViewModel through the module from a LinkScreenFactory supplied by
 * courierRepositoryProvider.
 */
public final class NotificationsViewModelFactory implements Factory<NotificationsViewModel> {
  private final ScreenFactoryModule module;

  private final javax.inject.Provider<LinkScreenFactory> courierRepositoryProvider;

  public NotificationsViewModelFactory(ScreenFactoryModule module,
      javax.inject.Provider<LinkScreenFactory> courierRepositoryProvider) {
    this.module = module;
    this.courierRepositoryProvider = courierRepositoryProvider;
  }

  @Override
  public NotificationsViewModel get() {
    return proxyProvideNotifications(module, courierRepositoryProvider.get());
  }

  public static NotificationsViewModelFactory create(ScreenFactoryModule module,
      javax.inject.Provider<LinkScreenFactory> courierRepositoryProvider) {
    return new NotificationsViewModelFactory(module, courierRepositoryProvider);
  }

  public static NotificationsViewModel proxyProvideNotifications(ScreenFactoryModule instance,
      LinkScreenFactory courierRepository) {
    // A null return from createNotificationsViewModel throws NullPointerException here, so callers
    // never see a null view model.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createNotificationsViewModel(courierRepository));
  }
}
