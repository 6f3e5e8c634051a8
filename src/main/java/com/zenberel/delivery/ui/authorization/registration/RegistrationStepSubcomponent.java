/*
 * Dagger Android injector for RegistrationStepFragment, created per fragment by the nested Builder
 * factory.
 */
package com.zenberel.delivery.ui.authorization.registration;

import dagger.android.AndroidInjector;

public interface RegistrationStepSubcomponent extends AndroidInjector<RegistrationStepFragment> {
    interface Builder extends AndroidInjector.Factory<RegistrationStepFragment> {}
}
