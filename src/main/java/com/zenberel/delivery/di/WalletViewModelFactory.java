/*
 * Produces a WalletViewModel on each get() by fetching a LinkScreenFactory and pairing it with the
 * ScreenFactoryModule fixed at construction. Only the static proxy performs the build, so it can
 * be called directly when both values are at hand, and the factory itself stores no view model.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.wallet.flow.viewmodel.WalletViewModel;
import dagger.internal.Factory;
import repository.LinkScreenFactory;

/**
 * Builds a WalletViewModel through the module's createWalletFlowViewModel, using a
 * LinkScreenFactory taken from courierRepositoryProvider.
 */
public final class WalletViewModelFactory implements Factory<WalletViewModel> {
  private final ScreenFactoryModule module;

  private final javax.inject.Provider<LinkScreenFactory> courierRepositoryProvider;

  public WalletViewModelFactory(ScreenFactoryModule module,
      javax.inject.Provider<LinkScreenFactory> courierRepositoryProvider) {
    this.module = module;
    this.courierRepositoryProvider = courierRepositoryProvider;
  }

  @Override
  public WalletViewModel get() {
    return proxyProvideWalletViewModel(module, courierRepositoryProvider.get());
  }

  public static WalletViewModelFactory create(ScreenFactoryModule module,
      javax.inject.Provider<LinkScreenFactory> courierRepositoryProvider) {
    return new WalletViewModelFactory(module, courierRepositoryProvider);
  }

  public static WalletViewModel proxyProvideWalletViewModel(ScreenFactoryModule instance,
      LinkScreenFactory courierRepository) {
    // A null view model from the module throws NullPointerException, so get() either returns a
    // non-null WalletViewModel or fails.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createWalletFlowViewModel(courierRepository));
  }
}
