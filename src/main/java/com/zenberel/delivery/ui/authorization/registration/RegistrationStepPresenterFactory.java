/*
 * Dagger factory for RegistrationStepPresenter. Each get() resolves the form, the current step, an
 * abtesting.AbTestingProvider, the app config and the string resources, casts them, and passes
 * them to the step module's providePresenter. The form and step are the same kinds of object that
 * RegistrationFormFactory and RegistrationStepFactory produce, so the presenter sees the step
 * within its form. Nothing is cached here.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.appconfig.AppConfigProvider;

public final class RegistrationStepPresenterFactory implements Factory<RegistrationStepPresenter> {
  private final RegistrationStepModule module;

  private final javax.inject.Provider formProvider;

  private final javax.inject.Provider stepProvider;

  /**
   * Must yield an abtesting.AbTestingProvider, per the cast in get().
   */
  private final javax.inject.Provider dataProvider;

  private final javax.inject.Provider appConfigProvider;

  /**
   * Must yield StringResources; the static method passes it on under the name stringsProvider.
   */
  private final javax.inject.Provider stringsProvider;

  public RegistrationStepPresenterFactory(
      RegistrationStepModule module,
      javax.inject.Provider formProvider,
      javax.inject.Provider stepProvider,
      javax.inject.Provider dataProvider,
      javax.inject.Provider appConfigProvider,
      javax.inject.Provider stringsProvider) {
    this.module = module;
    this.formProvider = formProvider;
    this.stepProvider = stepProvider;
    this.dataProvider = dataProvider;
    this.appConfigProvider = appConfigProvider;
    this.stringsProvider = stringsProvider;
  }

  @Override
  public RegistrationStepPresenter get() {
    // Providers are resolved in field order on every call. A provider bound to another type fails
    // here with ClassCastException.
    return provideRegistrationStepPresenter(
        module,
        (RegistrationForm) formProvider.get(),
        (RegistrationFormStep) stepProvider.get(),
        (abtesting.AbTestingProvider) dataProvider.get(),
        (AppConfigProvider) appConfigProvider.get(),
        (StringResources) stringsProvider.get());
  }

  public static RegistrationStepPresenterFactory create(
      RegistrationStepModule module,
      javax.inject.Provider formProvider,
      javax.inject.Provider stepProvider,
      javax.inject.Provider dataProvider,
      javax.inject.Provider appConfigProvider,
      javax.inject.Provider stringsProvider) {
    return new RegistrationStepPresenterFactory(
        module, formProvider, stepProvider, dataProvider, appConfigProvider, stringsProvider);
  }

  public static RegistrationStepPresenter provideRegistrationStepPresenter(
      RegistrationStepModule instance,
      RegistrationForm form,
      RegistrationFormStep step,
      abtesting.AbTestingProvider dataProvider,
      AppConfigProvider appConfigProvider,
      StringResources stringsProvider) {
    // A null from providePresenter is turned into a NullPointerException, so injection never
    // receives a null presenter.
    return Preconditions.checkNotNullFromProvides(
        instance.providePresenter(form, step, dataProvider, appConfigProvider, stringsProvider));
  }
}
