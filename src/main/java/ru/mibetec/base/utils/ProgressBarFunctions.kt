package ru.mibetec.base.utils

import android.widget.ProgressBar
import androidx.annotation.ColorRes

/** [ProgressBar.setTint] with the progress bar as an argument. */
fun setTint(progressBar: ProgressBar, @ColorRes colorRes: Int) = progressBar.setTint(colorRes)
