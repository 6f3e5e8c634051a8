package ru.mibetec.model.analytics

/**
 * Names the analytics parameter that a field of an event or screen is sent under.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticsParam(val value: String)
