package ru.mibetec.model.analytics.events

/**
 * This is a singleton because the event has no data.
 */
object HexagonsLayerEnabledEvent : Event("hexagons_layer_enabled")
