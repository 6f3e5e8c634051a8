package ru.mibetec.base.utils

import android.content.Context

/** [Context.batteryLevel] with the context as an argument. */
fun batteryLevel(context: Context): Int = context.batteryLevel()
