/*
 * A vertical compound view that pairs an image with a text label. Both are filled from XML
 * attributes when the view is built and can be changed later through setImageResource and the text
 * property.
 */
package com.zenberel.delivery.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.CameraButtonBinding
import com.zenberel.delivery.R
class CameraButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * This is declared before the init block so the inflated children already exist when init
     * assigns the text and the image.
     */
    private val binding = CameraButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL

        context.obtainStyledAttributes(attrs, R.styleable.CameraButtonAttrs).let { attributes ->
            attributes.getString(R.styleable.cameraButton_text)?.takeIf { it.isNotEmpty() }?.let {
                text = it
            }
            attributes.getDrawable(R.styleable.cameraButton_image)?.let {
                binding.image.setImageDrawable(it)
            }
            attributes.recycle()
        }
    }

    fun setImageResource(resId: Int) {
        binding.image.setImageResource(resId)
    }

    var text: CharSequence
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }
}
