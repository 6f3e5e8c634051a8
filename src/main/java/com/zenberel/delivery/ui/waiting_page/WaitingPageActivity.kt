package com.zenberel.delivery.ui.waiting_page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.zenberel.delivery.ui.waiting_page.flow.WaitingPageFlowFragment

/**
 * The page a courier sees while the registration waits for approval or the courier is banned;
 * it shows the waiting page flow.
 */
class WaitingPageActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, WaitingPageActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(WaitingPageFlowFragment.newInstance())
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val flow = supportFragmentManager.findFragmentById(layoutId) as? WaitingPageFlowFragment
        if (flow?.onBackPressed() != true) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }
}
