/*
 * Event available_orders_mode_list with no parameters, sent to the three default systems.
 */
package ru.mibetec.model.analytics.events

object AvailableOrdersModeListEvent : Event("available_orders_mode_list")
