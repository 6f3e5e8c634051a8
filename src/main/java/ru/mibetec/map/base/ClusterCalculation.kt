package ru.mibetec.map.base

import ru.mibetec.base.utils.GeoUtils
import ru.mibetec.base.utils.measureTime
import ru.mibetec.model.shared.MapPoint

object ClusterCalculation {

    /**
     * Calculates clusters for given [markers] by merging groups
     * whose average locations are close to each other.
     *
     * @param[metersPerDp] number of meters per dp on the map
     * @param[minDistanceToClusterDp] distance in dp below which two groups are merged into one cluster
     *
     */
    fun calculate(markers: List<MapPoint>, metersPerDp: Double, minDistanceToClusterDp: Int): List<List<MapPoint>> {
        // Greedy merging: each pass merges the first close pair found, then rescans from the
        // start.
        return "calculating cluster groups".measureTime {
            val groups = markers
                .map { mutableListOf(it) }
                .toMutableList()

            // Empty input returns an empty list. A single group returns at once because index 0 is
            // also the last index.
            outer@ while (groups.isNotEmpty()) {
                for (innerIndex in 0 until groups.size) {
                    for (innerIndex2 in innerIndex + 1 until groups.size) {
                        val markersA = groups[innerIndex]
                        val markersB = groups[innerIndex2]
                        if (areClose(markersA, markersB, metersPerDp, minDistanceToClusterDp)) {
                            // Merging shifts A's average, so earlier pairs must be rechecked;
                            // hence the restart.
                            markersA.addAll(markersB)
                            groups.removeAt(innerIndex2)
                            continue@outer
                        }
                    }
                    // Reached the last group without merging: clustering is finished
                    if (innerIndex == groups.size - 1) {
                        return@measureTime groups
                    }
                }
            }

            groups
        }!!
    }

    fun calculateClusters(markers: List<MapPoint>, metersPerDp: Double?, minDistanceToClusterDp: Int = 40): List<List<MapPoint>> {
        // A null scale falls back to 1.0, so the default threshold becomes 40 meters.
        return calculate(markers, metersPerDp?: 1.0, minDistanceToClusterDp)
    }

    private fun areClose(list0: List<MapPoint>, list1: List<MapPoint>, metersPerPixel: Double, minimumDistanceInPixels: Int): Boolean {
        val (lat0, lng0) = averageLocation(list0)
        val (lat1, lng1) = averageLocation(list1)
        // Threshold in meters = dp × meters per dp. For example, 40 dp at 10 m/dp merges groups
        // under 400 m apart.
        return GeoUtils.distance(lat0, lng0, lat1, lng1) < minimumDistanceInPixels * metersPerPixel
    }

    private fun averageLocation(list: List<MapPoint>): Pair<Double, Double> {
        val latSum = list.sumOf { it.lat }
        val lngSum = list.sumOf { it.lon }
        // Groups are never empty, since each starts with one marker. This is a plain arithmetic
        // mean of degrees.
        return Pair(latSum / list.size, lngSum / list.size)
    }
}
