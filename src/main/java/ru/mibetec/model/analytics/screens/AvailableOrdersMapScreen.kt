/*
 * Single shared Screen object built from orders and available_orders_map.
 */
package ru.mibetec.model.analytics.screens

object AvailableOrdersMapScreen : Screen("orders", "available_orders_map")
