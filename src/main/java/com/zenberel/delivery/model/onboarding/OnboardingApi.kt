/*
 * Retrofit endpoint for the onboarding of one place in the app: location goes as its own query
 * parameter and params adds the rest.
 */
package com.zenberel.delivery.model.onboarding

import com.google.gson.annotations.SerializedName
import com.zenberel.delivery.model.onboarding.local.Onboarding
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface OnboardingApi {

    @GET("onboarding")
    fun queryOnboarding(
        @Query("location") location: String,
        @QueryMap params: Map<String, String>
    ): Single<OnboardingResponse>
}

class OnboardingResponse(
    @SerializedName("onboarding") val onboarding: Onboarding?
)
