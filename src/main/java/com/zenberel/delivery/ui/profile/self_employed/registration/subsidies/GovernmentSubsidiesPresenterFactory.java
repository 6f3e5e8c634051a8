/*
 * Dagger factory that builds a GovernmentSubsidiesPresenter by passing the fragment, courier
 * status repository and string resources to the module's governmentSubsidiesPresenter method. The
 * module and the three providers are fixed at construction. Every get() call reads each provider
 * afresh and calls the module again, so no presenter is cached in this class.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import courier.CourierStatusRepository;

import ru.mibetec.base.resource.strings.StringResources;

import javax.inject.Provider;

public final class GovernmentSubsidiesPresenterFactory implements Factory<GovernmentSubsidiesPresenter> {
    private final GovernmentSubsidiesPresentationModule module;
    private final Provider<GovernmentSubsidiesFragment> fragmentProvider;
    private final Provider<CourierStatusRepository> courierStatusRepositoryProvider;
    private final Provider<StringResources> stringsProvider;

    public GovernmentSubsidiesPresenterFactory(GovernmentSubsidiesPresentationModule module, Provider<GovernmentSubsidiesFragment> fragmentProvider, Provider<CourierStatusRepository> courierStatusRepositoryProvider, Provider<StringResources> stringsProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.courierStatusRepositoryProvider = courierStatusRepositoryProvider;
        this.stringsProvider = stringsProvider;
    }

    public static GovernmentSubsidiesPresenterFactory create(GovernmentSubsidiesPresentationModule module, Provider<GovernmentSubsidiesFragment> fragmentProvider, Provider<CourierStatusRepository> courierStatusRepositoryProvider, Provider<StringResources> stringsProvider) {
        return new GovernmentSubsidiesPresenterFactory(module, fragmentProvider, courierStatusRepositoryProvider, stringsProvider);
    }

    /**
     * This static entry point can be used without a factory instance. checkNotNullFromProvides
     * throws a NullPointerException if the module method returns null, so a null presenter never
     * reaches the injection site.
     */
    public static GovernmentSubsidiesPresenter provideInstance(GovernmentSubsidiesPresentationModule module, GovernmentSubsidiesFragment fragment, CourierStatusRepository courierStatusRepository, StringResources strings) {
        return Preconditions.checkNotNullFromProvides(module.governmentSubsidiesPresenter(fragment, courierStatusRepository, strings));
    }

    @Override
    public GovernmentSubsidiesPresenter get() {
        // Provider values are read in the order fragment, repository, strings, which matches the
        // module method's parameter order.
        return provideInstance(module, fragmentProvider.get(), courierStatusRepositoryProvider.get(), stringsProvider.get());
    }
}
