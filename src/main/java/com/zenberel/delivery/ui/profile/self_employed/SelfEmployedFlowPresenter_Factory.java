/*
 * Builds the self-employed flow presenter for Dagger. The factory keeps the presentation module
 * and three providers. Each get() resolves the fragment, the screen view model and the courier
 * provider, in that order, and passes them to the module's createPresenter. The static
 * proxyProvidePresenter holds the null check, so it can also be called directly with ready
 * instances.
 */
package com.zenberel.delivery.ui.profile.self_employed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.model.courier.CourierProvider;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SelfEmployedFlowPresenter_Factory implements Factory<SelfEmployedFlowPresenter> {
  private final SelfEmployedFlowPresentationModule module;

  private final Provider<SelfEmployedFlowFragment> fragmentProvider;

  private final Provider<SelfEmployedScreenViewModel> statusProvider;

  private final Provider<CourierProvider> courierProviderProvider;

  public SelfEmployedFlowPresenter_Factory(SelfEmployedFlowPresentationModule module,
      Provider<SelfEmployedFlowFragment> fragmentProvider,
      Provider<SelfEmployedScreenViewModel> statusProvider,
      Provider<CourierProvider> courierProviderProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.statusProvider = statusProvider;
    this.courierProviderProvider = courierProviderProvider;
  }

  @Override
  public SelfEmployedFlowPresenter get() {
    // Nothing is cached here: every call asks each provider again and builds a presenter through
    // the module.
    return proxyProvidePresenter(module, fragmentProvider.get(), statusProvider.get(), courierProviderProvider.get());
  }

  public static SelfEmployedFlowPresenter_Factory create(
      SelfEmployedFlowPresentationModule module,
      Provider<SelfEmployedFlowFragment> fragmentProvider,
      Provider<SelfEmployedScreenViewModel> statusProvider,
      Provider<CourierProvider> courierProviderProvider) {
    return new SelfEmployedFlowPresenter_Factory(module, fragmentProvider, statusProvider, courierProviderProvider);
  }

  public static SelfEmployedFlowPresenter proxyProvidePresenter(
      SelfEmployedFlowPresentationModule instance, SelfEmployedFlowFragment fragment,
      SelfEmployedScreenViewModel statusProvider, CourierProvider courierProvider) {
    // The parameter named statusProvider is already the resolved view model. If createPresenter
    // returns null, Dagger's check throws NullPointerException instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, statusProvider, courierProvider));
  }
}
