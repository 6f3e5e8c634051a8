package com.zenberel.delivery.model.registration.form

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.base.logging.Log

/**
 * The registration form provider as the screens call it.
 */
interface RegistrationFormProvider2 : RegistrationFormProviderContract {

    fun currentVersion(): RegistrationForm.Version = getVersion()

    fun getCachedForm(version: RegistrationForm.Version): RegistrationForm? = getForm(version)

    fun loadForm(version: RegistrationForm.Version): Single<RegistrationForm> = loadRegistrationForm(version)

    fun saveForm(form: RegistrationForm): Completable = saveRegistrationForm(form)

    fun save(form: RegistrationForm): Completable = saveRegistrationForm(form)

    /**
     * Loads the form so it is in memory when its screen opens; completes once it is.
     */
    fun prefetchForm(version: RegistrationForm.Version): Completable =
        loadRegistrationForm(version)
            .doOnError { Log.error("RegistrationFormProvider", "Cannot load form $version", it) }
            .ignoreElement()
}
