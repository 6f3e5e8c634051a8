package ru.mibetec.model.nps_survey

import android.content.SharedPreferences
import io.reactivex.Single
import org.joda.time.Duration
import time.Clock

/**
 * Decides whether the courier is asked the NPS survey after a check-in: at most once in the
 * given period.
 */
class NpsSurveyProvider(
    private val preferences: SharedPreferences,
    private val clock: Clock,
    private val period: Duration
) {
    fun shouldShowSurvey(): Single<Boolean> = Single.fromCallable {
        val now = clock.now()
        val last = preferences.getLong(KEY_LAST_SHOWN, 0L)
        val show = last == 0L || now.millis - last >= period.millis
        if (show) preferences.edit().putLong(KEY_LAST_SHOWN, now.millis).apply()
        show
    }

    private companion object {
        const val KEY_LAST_SHOWN = "nps_survey_last_shown"
    }
}
