package ru.mibetec.base.utils

import android.content.Context

/** [Context.batteryLevel] with the context as an argument. */
fun batteryLevel(context: Context): Int = context.batteryLevel()

/** [View.setVisible] with the view as an argument. */
fun setVisible(view: android.view.View, visible: Boolean) = view.setVisible(visible)

/** [View.setVisibleOrInvisible] with the view as an argument. */
fun setVisibleOrInvisible(view: android.view.View, visible: Boolean) = view.setVisibleOrInvisible(visible)

/** [View.showKeyboard] with the view as an argument. */
fun showKeyboard(view: android.view.View) = view.showKeyboard()
