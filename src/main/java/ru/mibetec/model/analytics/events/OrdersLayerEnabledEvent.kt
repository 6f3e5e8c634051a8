/*
 * Shared event object, orders_layer_enabled, that declares no parameters of its own.
 */
package ru.mibetec.model.analytics.events

object OrdersLayerEnabledEvent : Event("orders_layer_enabled")
