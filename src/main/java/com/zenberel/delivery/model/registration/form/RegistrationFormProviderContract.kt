package com.zenberel.delivery.model.registration.form

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Keeps the registration form of each version, in memory and on disk.
 */
interface RegistrationFormProviderContract {

    /**
     * The form version this courier gets.
     */
    fun getVersion(): RegistrationForm.Version

    /**
     * The form held in memory, or null before it was loaded.
     */
    fun getForm(version: RegistrationForm.Version): RegistrationForm?

    fun loadRegistrationForm(version: RegistrationForm.Version): Single<RegistrationForm>

    fun resetForm(version: RegistrationForm.Version): Completable

    fun saveRegistrationForm(form: RegistrationForm): Completable
}
