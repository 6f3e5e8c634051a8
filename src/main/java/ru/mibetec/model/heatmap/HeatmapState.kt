package ru.mibetec.model.heatmap

import com.google.gson.annotations.SerializedName

/**
 * The price surge map: its cells and the average surge over them.
 */
data class HeatmapState(
    @SerializedName("hexagons")
    val hexagons: List<HeatmapHexagon> = emptyList(),
    @SerializedName("average_surge")
    val averageSurge: Float = 1f
)
