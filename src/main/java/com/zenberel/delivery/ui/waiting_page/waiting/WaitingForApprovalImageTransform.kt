package com.zenberel.delivery.ui.waiting_page.waiting

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * Scales the remote waiting-page image down so that its longer side is at most [maxSize] pixels,
 * keeping its proportions; smaller images are left as they are.
 */
class WaitingForApprovalImageTransform(
    private val maxSize: Int = 1024,
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val longerSide = maxOf(source.width, source.height)
        if (longerSide <= maxSize) return source
        val scale = maxSize.toFloat() / longerSide
        val scaled = Bitmap.createScaledBitmap(
            source,
            (source.width * scale).toInt().coerceAtLeast(1),
            (source.height * scale).toInt().coerceAtLeast(1),
            true,
        )
        if (scaled !== source) source.recycle()
        return scaled
    }

    override fun key(): String = "waiting_for_approval_$maxSize"
}
