/*
 * Dagger factory for SelfEmployedRegistration. On each get() it pulls one value from each of four
 * providers and hands them, with the stored SelfEmployedServiceFactory, to createService,
 * rejecting a null result. Nothing is cached here, so each get() builds a new service unless the
 * providers or createService reuse objects.
 */
package app.selfemployed;

import android.content.Context;

import api.ApiClientBuilder;
import courier.CourierStatusRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.mibetec.model.courier.CourierProvider;

public final class SelfEmployedRegistrationFactory implements Factory {
  private final SelfEmployedServiceFactory module;

  private final Provider<ApiClientBuilder> apiClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CourierProvider> courierProvider;

  /**
   * Supplies the CourierStatusRepository that createService receives as its last argument.
   */
  private final Provider<CourierStatusRepository> registrationProvider;

  public SelfEmployedRegistrationFactory(SelfEmployedServiceFactory module,
      Provider<ApiClientBuilder> apiClientProvider, Provider<Context> contextProvider,
      Provider<CourierProvider> courierProvider,
      Provider<CourierStatusRepository> registrationProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.courierProvider = courierProvider;
    this.registrationProvider = registrationProvider;
  }

  public static SelfEmployedRegistrationFactory create(SelfEmployedServiceFactory module,
      Provider<ApiClientBuilder> apiClientProvider, Provider<Context> contextProvider,
      Provider<CourierProvider> courierProvider,
      Provider<CourierStatusRepository> registrationProvider) {
    return new SelfEmployedRegistrationFactory(module, apiClientProvider, contextProvider, courierProvider, registrationProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when createService returns null, so
   * callers never receive null from this method.
   */
  public static SelfEmployedRegistration provideRegistration(SelfEmployedServiceFactory instance,
      ApiClientBuilder apiClientBuilder, Context context, CourierProvider courierProvider,
      CourierStatusRepository registrationDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.createService(apiClientBuilder, context, courierProvider, registrationDataSource));
  }

  @Override
  public SelfEmployedRegistration get() {
    // Providers are resolved left to right on every call: API client, context, courier, then
    // repository.
    return provideRegistration(module, apiClientProvider.get(), contextProvider.get(), courierProvider.get(), registrationProvider.get());
  }
}
