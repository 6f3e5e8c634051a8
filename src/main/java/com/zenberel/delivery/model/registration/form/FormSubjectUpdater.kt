/*
 * Pushes each registration form it receives into a BehaviorSubject, so observers of that subject
 * see every new form.
 */
package com.zenberel.delivery.model.registration.form

import kotlin.jvm.functions.Function1
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import io.reactivex.subjects.BehaviorSubject

class FormSubjectUpdater(
    private val registrationForm: BehaviorSubject<RegistrationForm>
) : Function1<RegistrationForm, Unit> {
    override fun invoke(p1: RegistrationForm) {
        // A BehaviorSubject keeps the latest value, so subscribers that join later immediately get
        // this form.
        registrationForm.onNext(p1)
    }
}
