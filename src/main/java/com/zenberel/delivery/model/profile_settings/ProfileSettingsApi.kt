package com.zenberel.delivery.model.profile_settings

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import ru.mibetec.model.courier.local.models.Courier

interface ProfileSettingsApi {

    /**
     * Saves the given requisite values; the answer is the courier as the server now has it.
     */
    @POST("edit-courier-profile")
    fun editCourierProfile(@Body requisites: Map<String, @JvmSuppressWildcards Any>): Single<Courier>

    @POST("send-email-confirmation")
    fun sendEmailConfirmation(): Completable
}
