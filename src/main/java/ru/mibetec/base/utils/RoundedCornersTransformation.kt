/*
 * Picasso transformation that draws the source through a clamped BitmapShader into a new ARGB
 * bitmap of the same size. It paints an anti-aliased rounded rectangle, so the cut corners stay
 * transparent. The key contains the radius, so Picasso caches images rounded with different radii
 * apart.
 */
package ru.mibetec.base.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that rounds the corners of the image with a radius of [radiusDp] dp.
 */
class RoundedCornersTransformation(resources: Resources, private val radiusDp: Int) : Transformation {

    /**
     * Computed once, without rounding: 8 dp at density 3.0 gives 24.0 px.
     */
    private val radiusPx = radiusDp * resources.displayMetrics.density

    override fun transform(source: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        Canvas(output).drawRoundRect(
                RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radiusPx, radiusPx, paint
        )
        // Picasso expects the source to be recycled when another bitmap is returned; after this
        // the source must not be used.
        if (output != source) source.recycle()
        return output
    }

    override fun key(): String = "rounded_corners($radiusDp)"
}
