/*
 * Builds the photo-step presenter for dependency injection. It holds the presentation module and
 * one provider for each presenter dependency. On each get() it takes a value from every provider
 * and passes them to the module's presenter method. providePresenter is the one place where the
 * module is called and its result is checked for null, and the create method and the constructor
 * only store the wiring.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo;

import tutorial.RegistrationTutorialProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import abtesting.AbTestingProvider;

import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2;

import ru.mibetec.base.resource.strings.StringResources;

public final class RegistrationV2PhotoStepPresenterFactory implements Factory<RegistrationV2PhotoStepPresenter> {
    /**
     * Held as a plain instance, not a Provider, so every presenter this factory returns comes from
     * the same module object.
     */
    private final RegistrationV2PhotoStepPresentationModule presentationModule;

    private final Provider<RegistrationV2PhotoStepFragment> fragmentProvider;

    private final Provider<RegistrationFormProvider2> formProvider;

    private final Provider<RegistrationTutorialProvider> modelProvider;

    private final Provider<AbTestingProvider> managerProvider;

    private final Provider<StringResources> stringsProvider;

    /**
     * Stores the arguments without checking them. A null provider only fails once get() calls it.
     */
    public RegistrationV2PhotoStepPresenterFactory(
            RegistrationV2PhotoStepPresentationModule presentationModule,
            Provider<RegistrationV2PhotoStepFragment> fragmentProvider,
            Provider<RegistrationFormProvider2> formProvider,
            Provider<RegistrationTutorialProvider> modelProvider,
            Provider<AbTestingProvider> managerProvider,
            Provider<StringResources> stringsProvider) {
        this.presentationModule = presentationModule;
        this.fragmentProvider = fragmentProvider;
        this.formProvider = formProvider;
        this.modelProvider = modelProvider;
        this.managerProvider = managerProvider;
        this.stringsProvider = stringsProvider;
    }

    public static RegistrationV2PhotoStepPresenterFactory create(
            RegistrationV2PhotoStepPresentationModule presentationModule,
            Provider<RegistrationV2PhotoStepFragment> fragmentProvider,
            Provider<RegistrationFormProvider2> formProvider,
            Provider<RegistrationTutorialProvider> modelProvider,
            Provider<AbTestingProvider> managerProvider,
            Provider<StringResources> stringsProvider) {
        // Gives the same result as calling the constructor with the same arguments, in the same
        // order.
        return new RegistrationV2PhotoStepPresenterFactory(presentationModule, fragmentProvider, formProvider, modelProvider, managerProvider, stringsProvider);
    }

    /**
     * Static so code that already has the dependencies can build a presenter without any provider.
     * Preconditions.checkNotNullFromProvides throws NullPointerException if the module's presenter
     * method returns null, so null never reaches the injection site.
     */
    public static RegistrationV2PhotoStepPresenter providePresenter(RegistrationV2PhotoStepPresentationModule instance, RegistrationV2PhotoStepFragment fragment, RegistrationFormProvider2 formProvider, RegistrationTutorialProvider model, AbTestingProvider manager, StringResources strings) {
        return Preconditions.checkNotNullFromProvides(instance.presenter(fragment, formProvider, model, manager, strings));
    }

    /**
     * Calls get() on all five providers, in argument order, on every call. Whether presenters or
     * their dependencies are shared between calls depends on those providers and the module, not
     * on this factory.
     */
    @Override
    public RegistrationV2PhotoStepPresenter get() {
        return providePresenter(
                presentationModule, fragmentProvider.get(), formProvider.get(), modelProvider.get(), managerProvider.get(), stringsProvider.get());
    }
}
