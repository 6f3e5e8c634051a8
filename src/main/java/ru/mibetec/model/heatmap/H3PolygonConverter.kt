/*
 * Turns a list of H3 index strings into polygons, each a flat coordinate list. It asks H3Core for
 * the multipolygon covering the indexes, then merges each polygon's holes into its outer ring so
 * that every result is a single list of points. If the H3 call throws NoSuchMethodError, the error
 * is logged and an empty list is returned.
 */
package ru.mibetec.model.heatmap

import com.uber.h3core.H3Core
import com.uber.h3core.util.GeoCoord
import ru.mibetec.base.logging.ErrorLogger
import ru.mibetec.base.utils.GeoUtils

class H3PolygonConverter(private val h3Core: H3Core) : PolygonConverter {
    override fun isAvailable() = true

    override fun toPolygons(indexes: List<String>): List<List<GeoCoord>> {
        val polygons = try {
            // The false argument asks for non-GeoJSON output, so loops are not closed by repeating
            // their first vertex.
            h3Core.h3AddressSetToMultiPolygon(indexes, false)
        } catch (e: NoSuchMethodError) {
            ErrorLogger.log(e)
            emptyList()
        }
        // Element 0 of each polygon is its outer ring and the rest are holes; an empty hole list
        // leaves the ring unchanged.
        return polygons.map { polygon ->
            polygon.first().toMutableList().apply {
                // Each hole is spliced into the outer ring at the ring vertex nearest to the hole's start,
                // so that the whole polygon becomes a single ring.
                polygon.subList(1, polygon.size).forEach { hole ->
                    val holeStart = hole[0]
                    var nearestIndex = 0
                    var nearestPoint = this[nearestIndex]
                    var nearestDistance = GeoUtils.distance(nearestPoint.lat, nearestPoint.lng, holeStart.lat, holeStart.lng)
                    for (i in 1 until size) {
                        val point = this[i]
                        val distance = GeoUtils.distance(point.lat, point.lng, holeStart.lat, holeStart.lng)
                        if (distance < nearestDistance) {
                            nearestDistance = distance
                            nearestIndex = i
                            nearestPoint = point
                        }
                    }

                    // The hole goes after the nearest vertex. Example: ring [A,B,C] with B nearest
                    // to hole [h0,h1,h2] gives [A,B,h0,h1,h2,h0,B,C], a bridge out to the hole and
                    // back to B.
                    nearestIndex++
                    addAll(nearestIndex, hole)
                    add(nearestIndex + hole.size, holeStart)
                    add(nearestIndex + hole.size + 1, nearestPoint)
                }
            }
        }
    }
}
