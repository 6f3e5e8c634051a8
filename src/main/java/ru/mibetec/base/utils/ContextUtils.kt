/*
 * Context extension helpers that read the battery level, render drawable resources into bitmaps,
 * resolve colors and drawables through ContextCompat, build locale-specific contexts and
 * resources, and open URLs with a view intent. Each call works only on the receiving Context and
 * keeps no state between calls.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.BatteryManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.net.URL
import java.util.Locale

fun Context.batteryLevel(): Int {
    // A null receiver only reads the last sticky battery broadcast
    val batteryStatus = ContextCompat.registerReceiver(
            this, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_EXPORTED
    )

    // A missing broadcast or extra falls back to -1.
    val level: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
    val scale: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1

    // Float division keeps the fraction until toInt truncates, so level 45 of scale 100 gives 45
    // and level 1 of scale 3 gives 33.
    return ((level.toFloat() / scale.toFloat()) * 100.0f).toInt()
}

fun Context.drawableToBitmap(@DrawableRes drawableResId: Int): Bitmap? {
    val drawable = getDrawableCompat(drawableResId) ?: return null
    // A BitmapDrawable returns its own bitmap without any drawing; other drawables are rendered
    // into a new ARGB_8888 bitmap.
    val bitmap = when (drawable) {
        is BitmapDrawable -> return drawable.bitmap
        else -> {
            // Bounds must match the bitmap before drawing. Drawables without intrinsic size report
            // -1, which createBitmap rejects, so such sizes fall back to 1.
            val width = drawable.intrinsicWidth.coerceAtLeast(1)
            val height = drawable.intrinsicHeight.coerceAtLeast(1)
            drawable.setBounds(0, 0, width, height)
            val bitmap = Bitmap.createBitmap(
                    width, height, Bitmap.Config.ARGB_8888
            )
            bitmap
        }
    }
    // Drawing onto a canvas backed by the bitmap is what fills its pixels.
    val canvas = Canvas(bitmap)
    drawable.draw(canvas)
    return bitmap
}

fun Context.getColorValue(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun Context.getColorStateList(@ColorRes colorRes: Int): ColorStateList? {
    return ContextCompat.getColorStateList(this, colorRes)
}

fun Context.getDrawableCompat(@DrawableRes drawableResId: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableResId)
}

fun Context.withLocale(locale: Locale): Context {
    // Copying the configuration leaves the receiver's own resources unchanged; only the new
    // context sees the locale.
    val newConfig = Configuration(resources.configuration)
    newConfig.setLocale(locale)
    return createConfigurationContext(newConfig)
}

fun Context.getLocalizedResources(locale: Locale): Resources {
    // A fresh configuration context is created on every call.
    val context = withLocale(locale)
    return context.resources
}

fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // startActivity throws ActivityNotFoundException if no installed app handles the URI.
    startActivity(intent)
}

@Suppress("NOTHING_TO_INLINE")
inline fun Context.openExternalUrl(url: URL) {
    // toExternalForm gives the full URL string, which openUrl parses back into a Uri.
    openUrl(url.toExternalForm())
}
