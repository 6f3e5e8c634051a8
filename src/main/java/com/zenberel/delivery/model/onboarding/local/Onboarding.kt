package com.zenberel.delivery.model.onboarding.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A series of pages that explain a feature to the courier.
 */
data class Onboarding(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("pages") val pages: List<OnboardingPage>
) : Serializable

data class OnboardingPage(
    @SerializedName("title") val title: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("image_url") val imageUrl: String?
) : Serializable
