/*
 * Dagger injector for RegistrationV2FlowFragment; its nested factory builds an injector for a
 * given fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import dagger.android.AndroidInjector;

public interface RegistrationV2Subcomponent extends AndroidInjector<RegistrationV2FlowFragment> {

    interface RegistrationV2SubcomponentBuilder extends AndroidInjector.Factory<RegistrationV2FlowFragment> {
    }
}
