package chart

/**
 * One slice of a price chart: its value and the colour it is drawn in.
 */
data class ChartSegment(
    val value: Double,
    val color: Int
)
