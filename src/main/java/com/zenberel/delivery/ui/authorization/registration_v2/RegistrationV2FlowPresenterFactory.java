/*
 * Builds a RegistrationV2FlowPresenter for Dagger. It takes one instance from each of ten
 * providers and passes them, together with a module that is held directly, to the module's
 * provideFlowPresenter. The constructor and create only store their arguments, and nothing is
 * resolved until get() runs. get() forwards to the static provideFlowPresenter, which also serves
 * callers that already hold the dependencies and rejects a null result from the module.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.model.AuthorizationProvider;
import com.zenberel.delivery.model.device.info.DeviceInfo;
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2;
import com.zenberel.delivery.model.registration.RegistrationProvider;

import navigation.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import phoneformat.PhoneFormatUtilsProvider;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.attribution.AttributionProvider;

import javax.inject.Provider;

public final class RegistrationV2FlowPresenterFactory implements Factory<RegistrationV2FlowPresenter> {
  /**
   * The module is kept as an instance rather than a Provider, so every get() calls the same module
   * object.
   */
  private final RegistrationV2FlowPresentationModule presentationModule;

  private final Provider<RegistrationV2FlowFragment> fragmentProvider;

  private final Provider<RegistrationFormProvider2> formDataProvider;

  /**
   * Supplies the Router; get() passes its value as the fourth dependency, the formStorage argument
   * of provideFlowPresenter.
   */
  private final Provider<Router> formStorageProvider;

  private final Provider<RegistrationV2Interactor> interactorProvider;

  /**
   * Supplies the PhoneFormatUtilsProvider, which get() passes as the router argument of
   * provideFlowPresenter.
   */
  private final Provider<PhoneFormatUtilsProvider> routerProvider;

  private final Provider<StringResources> resourcesProvider;

  private final Provider<RegistrationProvider> settingsProvider;

  private final Provider<AttributionProvider> attributionProvider;

  private final Provider<AuthorizationProvider> authorizationProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  /**
   * Only stores references and runs no null checks, so a null provider fails only when get()
   * dereferences it.
   */
  public RegistrationV2FlowPresenterFactory(
      RegistrationV2FlowPresentationModule presentationModule,
      Provider<RegistrationV2FlowFragment> fragmentProvider,
      Provider<RegistrationFormProvider2> formDataProvider,
      Provider<Router> formStorageProvider,
      Provider<RegistrationV2Interactor> interactorProvider,
      Provider<PhoneFormatUtilsProvider> routerProvider,
      Provider<StringResources> resourcesProvider,
      Provider<RegistrationProvider> settingsProvider,
      Provider<AttributionProvider> attributionProvider,
      Provider<AuthorizationProvider> authorizationProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.presentationModule = presentationModule;
    this.fragmentProvider = fragmentProvider;
    this.formDataProvider = formDataProvider;
    this.formStorageProvider = formStorageProvider;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.resourcesProvider = resourcesProvider;
    this.settingsProvider = settingsProvider;
    this.attributionProvider = attributionProvider;
    this.authorizationProvider = authorizationProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Static entry point equivalent to the constructor, with its arguments in the same order.
   */
  public static RegistrationV2FlowPresenterFactory create(
      RegistrationV2FlowPresentationModule presentationModule,
      Provider<RegistrationV2FlowFragment> fragmentProvider,
      Provider<RegistrationFormProvider2> formDataProvider,
      Provider<Router> formStorageProvider,
      Provider<RegistrationV2Interactor> interactorProvider,
      Provider<PhoneFormatUtilsProvider> routerProvider,
      Provider<StringResources> resourcesProvider,
      Provider<RegistrationProvider> settingsProvider,
      Provider<AttributionProvider> attributionProvider,
      Provider<AuthorizationProvider> authorizationProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new RegistrationV2FlowPresenterFactory(
        presentationModule,
        fragmentProvider,
        formDataProvider,
        formStorageProvider,
        interactorProvider,
        routerProvider,
        resourcesProvider,
        settingsProvider,
        attributionProvider,
        authorizationProvider,
        deviceInfoProvider);
  }

  /**
   * All eleven parameter types differ within this class, so swapping two arguments in get() fails
   * to compile.
   */
  public static RegistrationV2FlowPresenter provideFlowPresenter(
      RegistrationV2FlowPresentationModule instance,
      RegistrationV2FlowFragment fragment,
      RegistrationFormProvider2 formData,
      Router formStorage,
      RegistrationV2Interactor interactor,
      PhoneFormatUtilsProvider router,
      StringResources resources,
      RegistrationProvider settings,
      AttributionProvider attributionProvider,
      AuthorizationProvider authorizationProvider,
      DeviceInfo deviceInfo) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the module method returns
    // null, so callers never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(
        instance.provideFlowPresenter(fragment, formData, formStorage, interactor, router, resources, settings, attributionProvider, authorizationProvider, deviceInfo));
  }

  @Override
  public RegistrationV2FlowPresenter get() {
    // Each call fetches every dependency afresh in declaration order, then asks the module again.
    // Whether the result is a new presenter depends on the providers and the module, not on this
    // factory.
    return provideFlowPresenter(presentationModule, fragmentProvider.get(), formDataProvider.get(), formStorageProvider.get(), interactorProvider.get(), routerProvider.get(), resourcesProvider.get(), settingsProvider.get(), attributionProvider.get(), authorizationProvider.get(), deviceInfoProvider.get());
  }
}
