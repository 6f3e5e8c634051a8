/*
 * Checks Region.isInRegion against a square that spans 55 to 56 in the first coordinate and 37 to
 * 38 in the second, and checks that a region with a null polygon holds any point.
 */
package ru.mibetec.model.region

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.mibetec.model.region.local.Region

class RegionTest {
    private val square = Region(
        id = 1,
        name = "square",
        latitude = 55.5,
        longitude = 37.5,
        polygon = listOf(listOf(55.0, 37.0), listOf(55.0, 38.0), listOf(56.0, 38.0), listOf(56.0, 37.0))
    )

    @Test
    fun aPointIsInTheRegionOnlyInsideItsBorder() {
        assertTrue(square.isInRegion(55.5, 37.5))
        // 54.9 lies just short of the square's 55.0 edge, and 38.1 just past its 38.0 edge.
        assertFalse(square.isInRegion(54.9, 37.5))
        assertFalse(square.isInRegion(55.5, 38.1))
    }

    @Test
    fun aRegionWithoutABorderHoldsEveryPoint() {
        assertTrue(square.copy(polygon = null).isInRegion(0.0, 0.0))
    }
}
