/*
 * Gson body that lists available survey type names; the list can be null.
 */
package app.survey

import com.google.gson.annotations.SerializedName

data class AvailableSurveyTypesResponse(
    @SerializedName(value = "available_survey_types")
    val availableSurveyTypes: List<String>?
)
