/*
 * Sets the fragment's authorizationProvider field directly, so that field must stay visible within
 * this package.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.AuthorizationProvider;

public abstract class RegistrationFormFragmentInjector {
    public static void injectAuthorizationProvider(RegistrationFormFragment instance, AuthorizationProvider authorizationProvider) {
        instance.authorizationProvider = authorizationProvider;
    }
}
