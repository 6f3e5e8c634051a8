package ru.mibetec.model.analytics.events

/**
 * One instance is reused, since nothing varies between sends.
 */
object HexagonsLayerDisabledEvent : Event("hexagons_layer_disabled")
