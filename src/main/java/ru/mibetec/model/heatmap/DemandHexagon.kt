/*
 * Gives the demand heat map's cells their own name; each is a HeatmapHexagon.
 */
package ru.mibetec.model.heatmap

typealias DemandHexagon = HeatmapHexagon
