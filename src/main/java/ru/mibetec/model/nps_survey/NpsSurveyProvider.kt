package ru.mibetec.model.nps_survey

import app.survey.SaveNpsSurveyRequest
import app.survey.SurveyApi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Whether the server wants the courier to answer the NPS survey now, and sends the answer.
 */
class NpsSurveyProvider(private val api: SurveyApi) {

    fun shouldShowSurvey(): Single<Boolean> =
        api.queryAvailableSurveyTypes()
            .subscribeOn(Schedulers.io())
            .map { it.availableSurveyTypes?.contains(NPS_SURVEY_TYPE) == true }

    fun saveResult(orderId: Long?, score: Int?, comment: String?): Completable =
        api.saveNpsSurveyResult(SaveNpsSurveyRequest(orderId, score, comment))
            .subscribeOn(Schedulers.io())
            .ignoreElement()

    private companion object {
        const val NPS_SURVEY_TYPE = "nps"
    }
}
