/*
 * Builds the self-employment completion presenter for Dagger from its presentation module and five
 * providers. Each get() resolves the fragment, the registration interactor, the courier status
 * repository, the string resources and the courier provider, left to right. It passes them to the
 * module's createPresenter through proxyProvidePresenter, which rejects a null result. create() is
 * the static entry point that wraps the same module and providers in a new factory.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.selfemployed.SelfEmployedRegistration;

import courier.CourierStatusRepository;

import ru.mibetec.base.resource.strings.StringResources;

import ru.mibetec.model.courier.CourierProvider;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SelfEmploymentCompletePresenter_Factory implements Factory<SelfEmploymentCompletePresenter> {
  private final SelfEmploymentCompletePresentationModule module;

  private final Provider<SelfEmploymentCompleteFragment> fragmentProvider;

  // Supplies the SelfEmployedRegistration instance that reaches createPresenter under the
  // parameter name selfEmployedProvider.
  private final Provider<SelfEmployedRegistration> interactorProvider;

  private final Provider<CourierStatusRepository> repositoryProvider;

  private final Provider<StringResources> resourcesProvider;

  private final Provider<CourierProvider> courierProviderProvider;

  public SelfEmploymentCompletePresenter_Factory(
      SelfEmploymentCompletePresentationModule module,
      Provider<SelfEmploymentCompleteFragment> fragmentProvider,
      Provider<SelfEmployedRegistration> interactorProvider,
      Provider<CourierStatusRepository> repositoryProvider,
      Provider<StringResources> resourcesProvider,
      Provider<CourierProvider> courierProviderProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.interactorProvider = interactorProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.courierProviderProvider = courierProviderProvider;
  }

  @Override
  public SelfEmploymentCompletePresenter get() {
    // Every call queries all five providers again and returns whatever the module builds. Whether
    // the same presenter comes back therefore depends on the providers and the module, not on this
    // factory.
    return proxyProvidePresenter(module, fragmentProvider.get(), interactorProvider.get(), repositoryProvider.get(), resourcesProvider.get(), courierProviderProvider.get());
  }

  public static SelfEmploymentCompletePresenter_Factory create(
      SelfEmploymentCompletePresentationModule module,
      Provider<SelfEmploymentCompleteFragment> fragmentProvider,
      Provider<SelfEmployedRegistration> interactorProvider,
      Provider<CourierStatusRepository> repositoryProvider,
      Provider<StringResources> resourcesProvider,
      Provider<CourierProvider> courierProviderProvider) {
    return new SelfEmploymentCompletePresenter_Factory(module, fragmentProvider, interactorProvider, repositoryProvider, resourcesProvider, courierProviderProvider);
  }

  public static SelfEmploymentCompletePresenter proxyProvidePresenter(
      SelfEmploymentCompletePresentationModule instance,
      SelfEmploymentCompleteFragment fragment, SelfEmployedRegistration selfEmployedProvider,
      CourierStatusRepository courierStatusRepository, StringResources strings,
      CourierProvider courierProvider) {
    // Dagger's checkNotNullFromProvides throws NullPointerException if createPresenter returns
    // null, so callers never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, selfEmployedProvider, courierStatusRepository, strings, courierProvider));
  }
}
