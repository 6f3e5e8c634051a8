/*
 * Analytics backends that events, screens and user properties can be routed to.
 */
package ru.mibetec.model.analytics.systems

enum class AnalyticsSystemType {
    FIREBASE,
    FACEBOOK,
    ADJUST,
    POSTHOG
}
