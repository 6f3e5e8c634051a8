/*
 * Turns colour resource ids into colour ints through ContextCompat and the context given at
 * construction; color is a second name for getColor.
 */
package colors

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Resolves colour resources to colour values. */
class ColorProvider(private val context: Context) {

    fun getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun color(@ColorRes colorRes: Int): Int = getColor(colorRes)
}
