/*
 * Holds the completed orders screen and the self-employed profile screen, both anonymous Screen
 * objects.
 */
package ru.mibetec.model.analytics.screens

object Screens {
    @JvmField
    val COMPLETED_ORDERS: Screen = object : Screen("orders", "completed_orders") {}

    @JvmField
    val selfEmployed: Screen = object : Screen("profile", "self_employed") {}
}
