package ru.mibetec.base.ui.bottom_panel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A panel that slides up from the bottom of its parent. It rests in one of three positions:
 * collapsed (showing [minHeight]), middle (showing [middleHeight]) and expanded (showing all of
 * it, [maxHeight]). The user drags it between them; on release it settles at the nearest one.
 */
open class BottomPanel @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Position { COLLAPSED, MIDDLE, EXPANDED }

    var position: Position = Position.EXPANDED
        private set

    /** Height shown when collapsed. */
    var minHeight: Int = 0
        set(value) {
            field = value
            settle(false)
        }

    /** Height shown in the middle position. */
    var middleHeight: Int = 0
        set(value) {
            field = value
            settle(false)
        }

    /** Height shown when expanded: the whole panel. */
    val maxHeight: Int
        get() = height

    var isMiddlePositionEnabled: Boolean = true

    private var draggingEnabled = true
    private var canChildScrollUp: ((View, MotionEvent) -> Boolean)? = null
    private var onPositionChanged: ((Position) -> Unit)? = null
    private var onPositionChangeAnimationEnded: ((Position) -> Unit)? = null
    private var isAnimating = false

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var downTranslation = 0f
    private var dragging = false

    fun setDraggingEnabled(enabled: Boolean) {
        draggingEnabled = enabled
    }

    /**
     * While [callback] says that a child can still scroll up at the touch, an expanded panel lets
     * the child have the drag.
     */
    fun setCanChildScrollUpCallback(callback: (View, MotionEvent) -> Boolean) {
        canChildScrollUp = callback
    }

    fun setOnPositionChangedCallback(callback: (Position) -> Unit) {
        onPositionChanged = callback
    }

    fun setOnPositionChangeAnimationEndedCallback(callback: (Position) -> Unit) {
        onPositionChangeAnimationEnded = callback
    }

    @JvmOverloads
    fun collapse(animated: Boolean = true) = moveTo(Position.COLLAPSED, animated)

    @JvmOverloads
    fun expand(animated: Boolean = true) = moveTo(Position.EXPANDED, animated)

    @JvmOverloads
    fun middle(animated: Boolean = true) = moveTo(Position.MIDDLE, animated)

    private fun visibleHeight(position: Position): Int = when (position) {
        Position.COLLAPSED -> minHeight
        Position.MIDDLE -> middleHeight
        Position.EXPANDED -> height
    }

    private fun translationFor(position: Position): Float =
            (height - visibleHeight(position)).coerceAtLeast(0).toFloat()

    private fun moveTo(target: Position, animated: Boolean) {
        val changed = position != target
        position = target
        if (changed) onPositionChanged?.invoke(target)
        settle(animated)
    }

    private fun settle(animated: Boolean) {
        val target = translationFor(position)
        animate().cancel()
        if (animated && isLaidOut) {
            val settled = position
            isAnimating = true
            animate().translationY(target).withEndAction {
                isAnimating = false
                onPositionChangeAnimationEnded?.invoke(settled)
            }.start()
        } else {
            isAnimating = false
            translationY = target
            onPositionChangeAnimationEnded?.invoke(position)
        }
    }

    /**
     * A new size only moves the panel to where its position now lies, which is no change of
     * position; a running animation is aimed anew and reports when it ends.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isAnimating) {
            settle(true)
        } else {
            translationY = translationFor(position)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!draggingEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY
                downTranslation = translationY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - downY
                if (abs(dy) > touchSlop) {
                    val childScrolls = position == Position.EXPANDED &&
                            (dy < 0 || canChildScrollUp?.invoke(this, ev) == true)
                    dragging = !childScrolls
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!draggingEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                downTranslation = translationY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                translationY = (downTranslation + event.rawY - downY)
                        .coerceIn(0f, translationFor(Position.COLLAPSED))
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                val positions = Position.values().filter { it != Position.MIDDLE || isMiddlePositionEnabled }
                val nearest = positions.minByOrNull { abs(translationFor(it) - translationY) } ?: position
                moveTo(nearest, true)
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
