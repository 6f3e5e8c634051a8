package com.zenberel.delivery.ui.heatmap

/**
 * The legend of a heat map layer: its icon and title, the colours of the scale from lowest to
 * highest, and the labels of the two ends of the scale.
 */
data class HeatmapLegend(
    val iconAndTitle: Pair<Int, String>,
    val colors: List<Int>,
    val range: Pair<String, String>,
)
