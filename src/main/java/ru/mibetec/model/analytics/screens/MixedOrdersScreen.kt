/*
 * Single shared Screen object built from orders and mixed_orders.
 */
package ru.mibetec.model.analytics.screens

object MixedOrdersScreen : Screen("orders", "mixed_orders")
