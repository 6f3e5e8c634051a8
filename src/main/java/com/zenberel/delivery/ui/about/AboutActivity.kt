/*
 * Builds its view in code: a vertical, centered column showing the app's label above its version
 * name.
 */
package com.zenberel.delivery.ui.about

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseActivity

/**
 * About the app: its name and the version installed.
 */
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // versionName may be null, and it is then shown as an empty line.
        val version = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        // Converts 16 dp to pixels; at density 2.0, for example, this gives 32 px of padding on
        // every side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setContentView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                addView(TextView(context).apply { text = applicationInfo.loadLabel(packageManager) })
                addView(TextView(context).apply { text = version })
            },
        )
    }
}
