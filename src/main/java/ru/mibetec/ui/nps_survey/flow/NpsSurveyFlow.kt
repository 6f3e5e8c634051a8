package ru.mibetec.ui.nps_survey.flow

/**
 * The NPS survey flow as the app's graph hands it out.
 */
interface NpsSurveyFlow
