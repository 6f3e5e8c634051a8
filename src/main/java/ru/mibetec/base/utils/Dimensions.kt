/*
 * Converts between dp and px by the display density of a context. Int results from dp are rounded
 * to the nearest pixel, and Float results keep the fraction. Every extension function here, under
 * whatever name, passes its receiver's context to the two top-level dpToPx functions or divides by
 * the same density. Fragment receivers call requireContext, so they throw when the fragment is not
 * attached.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt

/*
 * Density-independent pixels (dp) to screen pixels (px) and back.
 */

fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

/**
 * Unlike the Int overload above, this one does not round. For 1.5 dp at density 2.0 it gives 3.0
 * px, while the Int overload turns 3 dp at density 1.5 (4.5) into 5.
 */
fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

fun Fragment.dpToPx(dp: Int): Int = dpToPx(requireContext(), dp)
fun Fragment.dpToPx(dp: Float): Float = dpToPx(requireContext(), dp)
fun View.dpToPx(dp: Int): Int = dpToPx(context, dp)
fun View.dpToPx(dp: Float): Float = dpToPx(context, dp)
/**
 * On the JVM this extension compiles to dpToPx(Context, int), the same signature as the top-level
 * Int function, so it needs another JVM name to compile.
 */
@JvmName("contextDpToPx")
fun Context.dpToPx(dp: Int): Int = dpToPx(this, dp)

fun Fragment.dpToPxInt(dp: Int): Int = dpToPx(requireContext(), dp)
fun Context.dpToPxInt(dp: Int): Int = dpToPx(this, dp)
fun Fragment.dpToPxFloat(dp: Float): Float = dpToPx(requireContext(), dp)
fun Context.dpToPxFloat(dp: Float): Float = dpToPx(this, dp)

fun Fragment.dp(dp: Int): Int = dpToPx(requireContext(), dp)
fun Context.dp(dp: Int): Int = dpToPx(this, dp)

fun Fragment.toPx(dp: Int): Int = dpToPx(requireContext(), dp)
fun Context.toPx(dp: Int): Int = dpToPx(this, dp)
fun View.toPx(dp: Int): Int = dpToPx(context, dp)

/**
 * Division without rounding: 300 px at density 2.0 gives 150.0 dp.
 */
fun Fragment.toDp(px: Int): Float = px / requireContext().resources.displayMetrics.density
fun Context.toDp(px: Int): Float = px / resources.displayMetrics.density
fun View.toDp(px: Int): Float = px / context.resources.displayMetrics.density
