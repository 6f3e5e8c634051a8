/*
 * Assigns the given AbTestingProvider to the fragment's abTestingProvider field, with no checks or
 * other work.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import abtesting.AbTestingProvider;

public abstract class RegistrationFieldBindings {

    public static void bind(RegistrationFieldFragment fragment, AbTestingProvider abTestingProvider) {
        fragment.abTestingProvider = abTestingProvider;
    }
}
