package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet

/** A [SelectField] for a photo. */
class PhotoField @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : SelectField(context, attrs)
