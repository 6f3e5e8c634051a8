package ru.mibetec.model.heatmap

import com.google.gson.annotations.SerializedName

/**
 * One H3 cell of a heat map and its value: the demand level or the price surge factor.
 */
data class HeatmapHexagon(
    @SerializedName("h3_index")
    val index: String,
    @SerializedName("value")
    val value: Float
)
