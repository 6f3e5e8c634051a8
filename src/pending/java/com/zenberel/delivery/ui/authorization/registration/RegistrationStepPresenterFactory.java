package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.appconfig.AppConfigProvider;

/**
 * Asks the module for a new presenter on every get(), fetching all five dependencies each time.
 */
public final class RegistrationStepPresenterFactory implements Factory<RegistrationStepPresenter> {
  private final RegistrationStepModule module;

  private final vj.a_2 formProvider;

  private final vj.a_2 stepProvider;

  private final vj.a_2 dataProvider;

  private final vj.a_2 appConfigProvider;

  private final vj.a_2 stringsProvider;

  /**
   * All five providers share one declared type, so their order here, in create() and in get() must
   * match. A swap compiles but throws ClassCastException in get().
   */
  public RegistrationStepPresenterFactory(
      RegistrationStepModule module,
      vj.a_2 formProvider,
      vj.a_2 stepProvider,
      vj.a_2 dataProvider,
      vj.a_2 appConfigProvider,
      vj.a_2 stringsProvider) {
    this.module = module;
    this.formProvider = formProvider;
    this.stepProvider = stepProvider;
    this.dataProvider = dataProvider;
    this.appConfigProvider = appConfigProvider;
    this.stringsProvider = stringsProvider;
  }

  @Override
  public RegistrationStepPresenter get() {
    // The casts follow constructor order: form, step, data, app config, strings.
    return provideRegistrationStepPresenter(
        module,
        (RegistrationForm) formProvider.get(),
        (RegistrationFormStep) stepProvider.get(),
        (xn.p_2) dataProvider.get(),
        (AppConfigProvider) appConfigProvider.get(),
        (StringResources) stringsProvider.get());
  }

  public static RegistrationStepPresenterFactory create(
      RegistrationStepModule module,
      vj.a_2 formProvider,
      vj.a_2 stepProvider,
      vj.a_2 dataProvider,
      vj.a_2 appConfigProvider,
      vj.a_2 stringsProvider) {
    return new RegistrationStepPresenterFactory(
        module, formProvider, stepProvider, dataProvider, appConfigProvider, stringsProvider);
  }

  public static RegistrationStepPresenter provideRegistrationStepPresenter(
      RegistrationStepModule instance,
      RegistrationForm form,
      RegistrationFormStep step,
      xn.p_2 dataProvider,
      AppConfigProvider appConfigProvider,
      StringResources stringsProvider) {
    return (RegistrationStepPresenter) Preconditions.e(
        instance.providePresenter(form, step, dataProvider, appConfigProvider, stringsProvider));
  }
}
