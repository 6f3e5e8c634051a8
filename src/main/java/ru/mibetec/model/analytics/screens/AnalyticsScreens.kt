/*
 * Groups an anonymous active orders list screen and a named registration form screen.
 */
package ru.mibetec.model.analytics.screens

object AnalyticsScreens {
    @JvmField
    val ACTIVE_ORDERS_LIST: Screen = object : Screen("orders", "active_orders_list") {}

    object RegistrationFormScreen : Screen("registration", "registration_form")
}
