/*
 * Retrofit interface that fetches the available survey types and posts an NPS survey result,
 * answered with an EmptyResponse.
 */
package app.survey

import bn.BaseApi
import bn.EmptyResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SurveyApi : BaseApi {

    @GET("available-survey-types")
    fun queryAvailableSurveyTypes(): Single<AvailableSurveyTypesResponse>

    @POST("save-nps-survey-result")
    fun saveNpsSurveyResult(@Body body: SaveNpsSurveyRequest): Single<EmptyResponse>
}
