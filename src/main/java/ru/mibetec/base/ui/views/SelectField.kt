package ru.mibetec.base.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import ru.mibetec.base.utils.setTextOrHide

/**
 * A field the user taps to pick something (a file, a photo): an [icon], a [title], a [subtitle]
 * and the [status] of what was picked.
 */
open class SelectField @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class Status(val color: Int) {
        NOT_UPLOADED(Color.GRAY),
        UPLOADING(Color.rgb(0x1E, 0x88, 0xE5)),
        UPLOADED(Color.rgb(0x2E, 0x7D, 0x32)),
        ERROR(Color.rgb(0xC6, 0x28, 0x28))
    }

    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)
    private val statusView = TextView(context)

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    var subtitle: CharSequence?
        get() = subtitleView.text
        set(value) = subtitleView.setTextOrHide(value)

    @DrawableRes
    var icon: Int = 0
        set(value) {
            field = value
            iconView.setImageResource(value)
        }

    var status: Status = Status.NOT_UPLOADED
        set(value) {
            field = value
            statusView.text = value.name.lowercase().replace('_', ' ')
            statusView.setTextColor(value.color)
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        addView(iconView)
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(subtitleView)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(statusView)
        subtitleView.setTextOrHide(null)
        status = Status.NOT_UPLOADED
    }
}
