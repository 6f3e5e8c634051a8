/*
 * Dagger Android injector for RegistrationFormFragment, created per fragment by the nested Builder
 * factory.
 */
package com.zenberel.delivery.ui.authorization.registration;

import dagger.android.AndroidInjector;

public interface RegistrationFormSubcomponent extends AndroidInjector<RegistrationFormFragment> {
    interface Builder extends AndroidInjector.Factory<RegistrationFormFragment> {}
}
