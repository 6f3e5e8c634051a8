/*
 * Dagger factory for RegistrationFormPresenter. It holds the presentation module plus eleven raw
 * providers. Each get() resolves every provider at that moment, casts the results and passes them,
 * in a fixed order, to the module's createPresenter. Nothing is cached here, so repeated get()
 * calls ask the module for a presenter again. The static create and
 * provideRegistrationFormPresenter methods let a component build the factory, or call the module
 * directly, without holding an instance.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.AuthorizationProvider;
import com.zenberel.delivery.model.device.info.DeviceInfo;
import com.zenberel.delivery.model.registration.RegistrationProvider;
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.attribution.AttributionProvider;
import ru.mibetec.model.region.RegionProvider;

public final class RegistrationFormPresenterFactory implements Factory<RegistrationFormPresenter> {
  private final RegistrationFormPresentationModule module;

  /**
   * Raw javax.inject.Provider fields carry no type. The expected type of each is fixed only by its
   * cast in get(); for example, this one must yield a RegionProvider.
   */
  private final javax.inject.Provider regionProvider;

  private final javax.inject.Provider formProvider;

  private final javax.inject.Provider phoneFormatterProvider;

  private final javax.inject.Provider stringsProvider;

  /**
   * Must yield a navigation.Router, which get() passes on as the router argument.
   */
  private final javax.inject.Provider navigatorProvider;

  private final javax.inject.Provider fragmentProvider;

  private final javax.inject.Provider flowFactoryProvider;

  /**
   * Must yield a RegistrationProvider, passed to createPresenter in the eighth position.
   */
  private final javax.inject.Provider repositoryProvider;

  private final javax.inject.Provider attributionProvider;

  private final javax.inject.Provider authorizationProvider;

  /**
   * Must yield a DeviceInfo object itself, per the cast in get().
   */
  private final javax.inject.Provider deviceInfoProvider;

  /**
   * Only stores its arguments; no provider is called until get(), so nothing is resolved at
   * construction.
   */
  public RegistrationFormPresenterFactory(
      RegistrationFormPresentationModule module,
      javax.inject.Provider regionProvider,
      javax.inject.Provider formProvider,
      javax.inject.Provider phoneFormatterProvider,
      javax.inject.Provider stringsProvider,
      javax.inject.Provider navigatorProvider,
      javax.inject.Provider fragmentProvider,
      javax.inject.Provider flowFactoryProvider,
      javax.inject.Provider repositoryProvider,
      javax.inject.Provider attributionProvider,
      javax.inject.Provider authorizationProvider,
      javax.inject.Provider deviceInfoProvider) {
    this.module = module;
    this.regionProvider = regionProvider;
    this.formProvider = formProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.stringsProvider = stringsProvider;
    this.navigatorProvider = navigatorProvider;
    this.fragmentProvider = fragmentProvider;
    this.flowFactoryProvider = flowFactoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.attributionProvider = attributionProvider;
    this.authorizationProvider = authorizationProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public RegistrationFormPresenter get() {
    // Every provider is resolved on each call, in parameter order. A provider bound to the wrong
    // type surfaces here as a ClassCastException.
    return provideRegistrationFormPresenter(
        module,
        (RegionProvider) regionProvider.get(),
        (RegistrationFormProvider2) formProvider.get(),
        (PhoneFormatUtils) phoneFormatterProvider.get(),
        (StringResources) stringsProvider.get(),
        (navigation.Router) navigatorProvider.get(),
        (RegistrationFormFragment) fragmentProvider.get(),
        (RegistrationFlowFactory) flowFactoryProvider.get(),
        (RegistrationProvider) repositoryProvider.get(),
        (AttributionProvider) attributionProvider.get(),
        (AuthorizationProvider) authorizationProvider.get(),
        (DeviceInfo) deviceInfoProvider.get());
  }

  /**
   * Static entry point for building the factory; it forwards all twelve arguments unchanged to the
   * constructor.
   */
  public static RegistrationFormPresenterFactory create(
      RegistrationFormPresentationModule module,
      javax.inject.Provider regionProvider,
      javax.inject.Provider formProvider,
      javax.inject.Provider phoneFormatterProvider,
      javax.inject.Provider stringsProvider,
      javax.inject.Provider navigatorProvider,
      javax.inject.Provider fragmentProvider,
      javax.inject.Provider flowFactoryProvider,
      javax.inject.Provider repositoryProvider,
      javax.inject.Provider attributionProvider,
      javax.inject.Provider authorizationProvider,
      javax.inject.Provider deviceInfoProvider) {
    return new RegistrationFormPresenterFactory(
        module,
        regionProvider,
        formProvider,
        phoneFormatterProvider,
        stringsProvider,
        navigatorProvider,
        fragmentProvider,
        flowFactoryProvider,
        repositoryProvider,
        attributionProvider,
        authorizationProvider,
        deviceInfoProvider);
  }

  /**
   * Calls the module's createPresenter with the already resolved objects. checkNotNullFromProvides
   * throws a NullPointerException if the module returns null, so callers never receive a null
   * presenter.
   */
  public static RegistrationFormPresenter provideRegistrationFormPresenter(
      RegistrationFormPresentationModule instance,
      RegionProvider regionProvider,
      RegistrationFormProvider2 formProvider,
      PhoneFormatUtils phoneFormatter,
      StringResources strings,
      navigation.Router router,
      RegistrationFormFragment fragment,
      RegistrationFlowFactory flowFactory,
      RegistrationProvider repositoryProvider,
      AttributionProvider attributionProvider,
      AuthorizationProvider authorizationProvider,
      DeviceInfo deviceInfoProvider) {
    return Preconditions.checkNotNullFromProvides(
        instance.createPresenter(
            regionProvider,
            formProvider,
            phoneFormatter,
            strings,
            router,
            fragment,
            flowFactory,
            repositoryProvider,
            attributionProvider,
            authorizationProvider,
            deviceInfoProvider));
  }
}
