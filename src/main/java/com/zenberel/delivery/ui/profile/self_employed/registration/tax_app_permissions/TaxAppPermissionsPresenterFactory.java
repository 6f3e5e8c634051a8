/*
 * Dagger factory that builds a TaxAppPermissionsPresenter by passing a SelfEmployedRegistration,
 * string resources and a CourierProvider to the module's providePresenter method. The module and
 * the three providers are fixed at construction. Each get() reads every provider afresh and calls
 * the module again, so nothing is cached in this class.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.selfemployed.SelfEmployedRegistration;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.courier.CourierProvider;

import javax.inject.Provider;

public final class TaxAppPermissionsPresenterFactory implements Factory<TaxAppPermissionsPresenter> {
    private final TaxAppPermissionsPresentationModule module;
    /**
     * This field is typed Provider<SelfEmployedRegistration>, and its value becomes the first
     * argument to providePresenter.
     */
    private final Provider<SelfEmployedRegistration> routerProvider;
    private final Provider<StringResources> stringsProvider;
    private final Provider<CourierProvider> courierProvider;

    public TaxAppPermissionsPresenterFactory(TaxAppPermissionsPresentationModule module, Provider<SelfEmployedRegistration> routerProvider, Provider<StringResources> stringsProvider, Provider<CourierProvider> courierProvider) {
        this.module = module;
        this.routerProvider = routerProvider;
        this.stringsProvider = stringsProvider;
        this.courierProvider = courierProvider;
    }

    public static TaxAppPermissionsPresenterFactory create(TaxAppPermissionsPresentationModule module, Provider<SelfEmployedRegistration> routerProvider, Provider<StringResources> stringsProvider, Provider<CourierProvider> courierProvider) {
        return new TaxAppPermissionsPresenterFactory(module, routerProvider, stringsProvider, courierProvider);
    }

    public static TaxAppPermissionsPresenter provideInstance(TaxAppPermissionsPresentationModule module, SelfEmployedRegistration router, StringResources strings, CourierProvider courierProvider) {
        // checkNotNullFromProvides throws a NullPointerException if providePresenter returns null,
        // so callers of this static method or of get() never receive null.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(router, strings, courierProvider));
    }

    @Override
    public TaxAppPermissionsPresenter get() {
        return provideInstance(module, routerProvider.get(), stringsProvider.get(), courierProvider.get());
    }
}
