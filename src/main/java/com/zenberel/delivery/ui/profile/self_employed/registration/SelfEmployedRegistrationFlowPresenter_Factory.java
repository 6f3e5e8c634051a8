/*
 * Builds the registration flow presenter for Dagger. The factory holds the presenter-creating
 * module and four providers. get() resolves the courier provider, the fragment, the
 * SelfEmployedRegistration interactor and the flow view model, in that order, and passes them to
 * the module's createPresenter. A null result is rejected by Dagger's provides check.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.selfemployed.SelfEmployedRegistration;

import ru.mibetec.model.courier.CourierProvider;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SelfEmployedRegistrationFlowPresenter_Factory implements Factory<SelfEmployedRegistrationFlowPresenter> {
  private final SelfEmployedRegistrationFlowPresenterFactory module;

  private final Provider<CourierProvider> courierProviderProvider;

  private final Provider<SelfEmployedRegistrationFlowFragment> fragmentProvider;

  // Despite its name, this provides the SelfEmployedRegistration interactor; the flow view model
  // comes from flowStatusProvider.
  private final Provider<SelfEmployedRegistration> statusProvider;

  private final Provider<SelfEmployedRegistrationFlowViewModel> flowStatusProvider;

  public SelfEmployedRegistrationFlowPresenter_Factory(
      SelfEmployedRegistrationFlowPresenterFactory module,
      Provider<CourierProvider> courierProviderProvider,
      Provider<SelfEmployedRegistrationFlowFragment> fragmentProvider,
      Provider<SelfEmployedRegistration> statusProvider,
      Provider<SelfEmployedRegistrationFlowViewModel> flowStatusProvider) {
    this.module = module;
    this.courierProviderProvider = courierProviderProvider;
    this.fragmentProvider = fragmentProvider;
    this.statusProvider = statusProvider;
    this.flowStatusProvider = flowStatusProvider;
  }

  @Override
  public SelfEmployedRegistrationFlowPresenter get() {
    // Each call resolves all four providers again and asks the module for a new presenter.
    return proxyProvidePresenter(module, courierProviderProvider.get(), fragmentProvider.get(), statusProvider.get(), flowStatusProvider.get());
  }

  public static SelfEmployedRegistrationFlowPresenter_Factory create(
      SelfEmployedRegistrationFlowPresenterFactory module,
      Provider<CourierProvider> courierProviderProvider,
      Provider<SelfEmployedRegistrationFlowFragment> fragmentProvider,
      Provider<SelfEmployedRegistration> statusProvider,
      Provider<SelfEmployedRegistrationFlowViewModel> flowStatusProvider) {
    return new SelfEmployedRegistrationFlowPresenter_Factory(module, courierProviderProvider, fragmentProvider, statusProvider, flowStatusProvider);
  }

  public static SelfEmployedRegistrationFlowPresenter proxyProvidePresenter(
      SelfEmployedRegistrationFlowPresenterFactory instance, CourierProvider courierProvider,
      SelfEmployedRegistrationFlowFragment fragment, SelfEmployedRegistration selfEmployedProvider,
      SelfEmployedRegistrationFlowViewModel flowStatusProvider) {
    // The module's createPresenter takes the courier provider first. If it returns null,
    // checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(courierProvider, fragment, selfEmployedProvider, flowStatusProvider));
  }
}
