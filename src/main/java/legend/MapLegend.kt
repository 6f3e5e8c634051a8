package legend

import com.zenberel.delivery.ui.heatmap.HeatmapLegend

/**
 * The legend of a map layer; the heat map layers' legend is the one kind there is.
 */
typealias MapLegend = HeatmapLegend
