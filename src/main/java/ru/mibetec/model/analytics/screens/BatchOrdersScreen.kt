/*
 * Single shared Screen object built from orders and batch_orders.
 */
package ru.mibetec.model.analytics.screens

object BatchOrdersScreen : Screen("orders", "batch_orders")
