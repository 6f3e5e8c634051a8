/*
 * Holds a marker bitmap with its anchor point, and builds the map's bitmap descriptor from it only
 * once, on first access.
 */
package ru.mibetec.map.base

import android.graphics.Bitmap
import android.graphics.PointF
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

data class MarkerImage(val bitmap: Bitmap, val anchor: PointF) {
    val bitmapDescriptor: BitmapDescriptor by lazy {
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }

}
