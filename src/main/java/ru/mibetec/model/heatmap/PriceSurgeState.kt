/*
 * Names the price surge map's state; it is HeatmapState, fields included.
 */
package ru.mibetec.model.heatmap

typealias PriceSurgeState = HeatmapState
