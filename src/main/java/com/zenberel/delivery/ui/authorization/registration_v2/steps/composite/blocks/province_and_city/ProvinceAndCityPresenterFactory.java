/*
 * Dagger factory that supplies the presenter for the province-and-city registration block. The get
 * method resolves the fragment, registration form provider, address catalog provider and string
 * resources from their Providers at call time. It passes them, along with the one presenterFactory
 * instance, to providePresenter. That method hands construction to createPresenter and rejects a
 * null result.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.province_and_city;

import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2;

import addresscatalog.AddressCatalogProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.mibetec.base.resource.strings.StringResources;

public final class ProvinceAndCityPresenterFactory implements Factory<RegistrationV2ProvinceAndCityFieldPresenter> {
    /**
     * Held directly, not behind a Provider, so the same instance serves every get call.
     */
    private final RegistrationV2ProvinceAndCityFieldPresenterFactory presenterFactory;
    /**
     * Each Provider is resolved in get, not in the constructor, so each call takes whatever its
     * binding supplies at that moment.
     */
    private final Provider<RegistrationV2ProvinceAndCityFieldFragment> fragmentProvider;
    private final Provider<RegistrationFormProvider2> formProvider;
    private final Provider<AddressCatalogProvider> routerProvider;
    private final Provider<StringResources> stringsProvider;

    public ProvinceAndCityPresenterFactory(
            RegistrationV2ProvinceAndCityFieldPresenterFactory presenterFactory,
            Provider<RegistrationV2ProvinceAndCityFieldFragment> fragmentProvider,
            Provider<RegistrationFormProvider2> formProvider,
            Provider<AddressCatalogProvider> routerProvider,
            Provider<StringResources> stringsProvider
    ) {
        this.presenterFactory = presenterFactory;
        this.fragmentProvider = fragmentProvider;
        this.formProvider = formProvider;
        this.routerProvider = routerProvider;
        this.stringsProvider = stringsProvider;
    }

    /**
     * Static entry point that builds the factory; it does the same as calling the constructor.
     */
    public static ProvinceAndCityPresenterFactory create(
            RegistrationV2ProvinceAndCityFieldPresenterFactory presenterFactory,
            Provider<RegistrationV2ProvinceAndCityFieldFragment> fragmentProvider,
            Provider<RegistrationFormProvider2> formProvider,
            Provider<AddressCatalogProvider> routerProvider,
            Provider<StringResources> stringsProvider
    ) {
        return new ProvinceAndCityPresenterFactory(
                presenterFactory,
                fragmentProvider, 
                formProvider, 
                routerProvider, 
                stringsProvider
        );
    }

    /**
     * Static form for callers that already hold resolved values and have no Provider wrappers.
     */
    public static RegistrationV2ProvinceAndCityFieldPresenter providePresenter(
            RegistrationV2ProvinceAndCityFieldPresenterFactory presenterFactory,
            RegistrationV2ProvinceAndCityFieldFragment fragment,
            RegistrationFormProvider2 formProvider,
            AddressCatalogProvider routerProvider,
            StringResources stringsProvider
    ) {
        // checkNotNullFromProvides throws a NullPointerException when createPresenter returns
        // null, so this method never returns null.
        return Preconditions.checkNotNullFromProvides(presenterFactory.createPresenter(fragment, formProvider, routerProvider, stringsProvider));
    }

    @Override
    public RegistrationV2ProvinceAndCityFieldPresenter get() {
        // Resolves the four Providers in argument order and calls createPresenter again on every
        // call; nothing is cached here.
        return providePresenter(
            presenterFactory,
            fragmentProvider.get(),
            formProvider.get(),
            routerProvider.get(),
            stringsProvider.get()
        );
    }
}
