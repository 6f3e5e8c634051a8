/*
 * Opens a single-fragment activity whose only content is the list of testing tools.
 */
package com.zenberel.delivery.ui.test_utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.test_utils.list.TestUtilsListFragment

/** Hosts the list of testing tools. */
class TestUtilsActivity : BaseActivity() {

    companion object {
        /**
         * The intent carries no extras, so the activity needs only a context to open.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, TestUtilsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_fragment)
        // The list is added only on a fresh start; after recreation the fragment manager restores
        // the existing fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, TestUtilsListFragment.newInstance())
                .commit()
        }
    }
}
