/*
 * Writes the form and step straight into the fragment's fields. The two setters are independent of
 * each other, and both fields must stay visible within this package.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep;

public abstract class RegistrationStepFragmentInjector {
    public static void injectForm(RegistrationStepFragment instance, RegistrationForm form) {
        instance.form = form;
    }

    public static void injectStep(RegistrationStepFragment instance, RegistrationFormStep step) {
        instance.step = step;
    }
}
