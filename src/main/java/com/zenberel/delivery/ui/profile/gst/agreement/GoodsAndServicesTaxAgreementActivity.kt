package com.zenberel.delivery.ui.profile.gst.agreement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import base.BaseActivity
import com.zenberel.delivery.R

/**
 * The GST compliance agreement. Nothing in the code names the call that would accept it, so it shows its title and text only.
 */
class GoodsAndServicesTaxAgreementActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, GoodsAndServicesTaxAgreementActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gst_agreement_activity)
        findViewById<TextView>(R.id.title).setText(R.string.gstComplianceTitle)
        findViewById<TextView>(R.id.text).setText(R.string.gst_compliance_info)
    }
}
