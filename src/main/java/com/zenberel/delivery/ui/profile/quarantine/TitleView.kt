/*
 * Vertical layout that inflates its title binding and puts one icon view into the icon container.
 * Style picks that view: a plain image, or a TextView with the icon drawn at its start. The title
 * text is then set. Everything is built once in init, and neither style nor title is stored, so
 * showing a different style means creating a new view.
 */
package com.zenberel.delivery.ui.profile.quarantine

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui.binding.TitleViewBinding
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.getDrawable
import ru.mibetec.base.utils.setCompoundDrawables

class TitleView constructor(
    context: Context,
    title: String,
    style: Style,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = TitleViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Sealed, so the when in init must cover every subclass to assign iconView; a new subclass
     * without a branch stops compilation.
     */
    sealed class Style {
        data class Icon(@DrawableRes val iconResId: Int) : Style()

        // Text's title labels the icon row and is separate from the title passed to the
        // constructor.
        data class Text(@DrawableRes val iconResId: Int, val title: String) : Style()
    }

    init {
        orientation = VERTICAL
        val iconView: View
        when (style) {
            is Style.Icon -> {
                iconView = ImageView(context).apply {
                    setImageResource(style.iconResId)
                }
            }
            is Style.Text -> {
                iconView = TextView(context).apply {
                    setCompoundDrawables(start = getDrawable(context, style.iconResId))
                    // Puts an 8 dp gap between the start drawable and the label text.
                    compoundDrawablePadding = dpToPx(8)
                    gravity = Gravity.CENTER_VERTICAL
                    // Dropping font padding removes extra space above and below the text, so it
                    // centres against the drawable more evenly.
                    includeFontPadding = false
                    text = style.title
                }
            }
        }
        binding.iconContainer.addView(iconView)
        binding.title.text = title
    }
}
