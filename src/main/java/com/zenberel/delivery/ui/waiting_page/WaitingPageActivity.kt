package com.zenberel.delivery.ui.waiting_page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.github.terrakok.cicerone.NavigatorHolder
import com.zenberel.delivery.ui.waiting_page.flow.WaitingPageFlowFragment
import javax.inject.Inject

/**
 * The page a courier sees while the registration waits for approval or the courier is banned;
 * it shows the waiting page flow. While it is in front, the app's router (the one the banned
 * screen drives) opens its screens here.
 */
class WaitingPageActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, WaitingPageActivity::class.java)
    }

    @Inject
    public override lateinit var navigatorHolder: NavigatorHolder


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
