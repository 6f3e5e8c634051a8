package com.zenberel.delivery.ui.profile.gst.form

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import base.BaseActivity
import com.zenberel.delivery.R

/**
 * The GST form. Nothing in the code names the call that would send it, so it shows its title only.
 */
class GoodsAndServicesTaxFormActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, GoodsAndServicesTaxFormActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gst_form_activity)
        findViewById<TextView>(R.id.title).setText(R.string.profile_settings_gst_title)
    }
}
