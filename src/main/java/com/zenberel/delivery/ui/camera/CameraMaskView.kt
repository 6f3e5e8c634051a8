/*
 * Shades the camera preview outside an outline chosen by the photo type. setPhotoType loads the
 * two drawables and recomputes the geometry, and onSizeChanged recomputes it again because the
 * view may not be measured yet at that point. updateMaskRects stores previewRect and the strips
 * around it, and onDraw reads both. Nothing is drawn until both drawables are loaded.
 */
package com.zenberel.delivery.ui.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import com.zenberel.delivery.R
import ru.mibetec.ui.camera.PhotoType
import ru.mibetec.ui.camera.PhotoTypeContract

class CameraMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val maskPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.transparency_60)
    }
    private var foregroundDrawable: Drawable? = null
    private var backgroundDrawable: Drawable? = null
    private var previewRect: Rect = Rect(0, 0, 0, 0)
    private var holeRects: List<Rect> = emptyList()

    private var photoType: PhotoTypeContract = PhotoType.OTHER

    init {
        setWillNotDraw(false)
    }

    fun getPhotoType(): PhotoTypeContract {
        return photoType
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This returns early before setPhotoType has run, or when a drawable did not load.
        val foregroundDrawable = foregroundDrawable ?: return
        val backgroundDrawable = backgroundDrawable ?: return

        canvas.save()
        holeRects.forEach { canvas.drawRect(it, maskPaint) }

        // SRC_OUT with the mask color paints that color where the background drawable is
        // transparent and leaves its opaque parts clear, so the shape becomes a cut-out in the
        // shade.
        backgroundDrawable.setColorFilter(maskPaint.color, PorterDuff.Mode.SRC_OUT)
        backgroundDrawable.bounds = previewRect
        backgroundDrawable.draw(canvas)

        foregroundDrawable.bounds = previewRect
        foregroundDrawable.draw(canvas)

        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMaskRects()
    }

    fun setPhotoType(photoType: PhotoTypeContract) {
        this.photoType = photoType
        foregroundDrawable = ContextCompat.getDrawable(context, photoType.previewMaskForeground)
        backgroundDrawable = ContextCompat.getDrawable(context, photoType.previewMaskBackground)
        updateMaskRects()
        invalidate()
    }

    // Fits the mask drawable inside the side/top paddings and collects the rects around it to be shaded.
    private fun updateMaskRects() {
        val drawable = foregroundDrawable ?: return

        val viewWidth = width
        val viewHeight = height

        // An unmeasured view has no room yet, and onSizeChanged calls this again once the view has
        // a size.
        if (viewWidth == 0 || viewHeight == 0) return

        val paddingX = (viewWidth * photoType.maskPaddingSidePercent / 100f).roundToInt()
        val paddingY = (viewHeight * photoType.maskPaddingTopPercent / 100f).roundToInt()

        // The smaller scale keeps the aspect ratio and fits both axes. For example, a 1000x2000
        // view with 10% side and 5% top padding and a 400x600 drawable gives paddings of 100 and
        // 100 and scale min(800/400, 1800/600) = 2. That makes the drawable 800x1200, so
        // previewRect is (100, 400, 900, 1600).
        val scale = minOf(
            (viewWidth - paddingX * 2).toFloat() / drawable.intrinsicWidth.toFloat(),
            (viewHeight - paddingY * 2).toFloat() / drawable.intrinsicHeight.toFloat(),
        )

        val drawableWidth = (drawable.intrinsicWidth * scale).roundToInt()
        val drawableHeight = (drawable.intrinsicHeight * scale).roundToInt()

        val l = (viewWidth - drawableWidth) / 2
        val t = (viewHeight - drawableHeight) / 2
        val r = viewWidth - l
        val b = viewHeight - t

        previewRect = Rect(l, t, r, b)

        val rects = mutableListOf<Rect>()

        // Strips are added for an axis only when that axis has padding. In the example above the
        // four strips are (0,0,100,2000), (900,0,1000,2000), (100,0,900,400) and
        // (100,1600,900,2000).
        if (paddingX > 0) {
            rects += Rect(0, 0, l, viewHeight)
            rects += Rect(r, 0, viewWidth, viewHeight)
        }
        if (paddingY > 0) {
            rects += Rect(l, 0, r, t)
            rects += Rect(l, b, r, viewHeight)
        }
        holeRects = rects
    }
}
