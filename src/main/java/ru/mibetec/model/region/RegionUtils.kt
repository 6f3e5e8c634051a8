package ru.mibetec.model.region

import ru.mibetec.model.region.local.Region

/**
 * Ray casting over the region's border. A region without a border holds every point.
 */
fun Region.isInRegion(lat: Double, lon: Double): Boolean {
    val border = polygon?.takeIf { it.size >= 3 } ?: return true
    var inside = false
    var j = border.size - 1
    for (i in border.indices) {
        val (latI, lonI) = border[i]
        val (latJ, lonJ) = border[j]
        if ((lonI > lon) != (lonJ > lon) && lat < (latJ - latI) * (lon - lonI) / (lonJ - lonI) + latI) {
            inside = !inside
        }
        j = i
    }
    return inside
}
