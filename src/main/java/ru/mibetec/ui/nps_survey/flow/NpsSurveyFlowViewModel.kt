/*
 * An empty subtype of NpsSurveyFlow that declares no members of its own.
 */
package ru.mibetec.ui.nps_survey.flow

interface NpsSurveyFlowViewModel : NpsSurveyFlow
