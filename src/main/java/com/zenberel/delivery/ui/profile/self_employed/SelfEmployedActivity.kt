/*
 * Hosts the self-employed flow. It sets its binding as the content view, titles the toolbar, and
 * adds the flow fragment without animation on first creation only.
 */
package com.zenberel.delivery.ui.profile.self_employed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.resources.ResourceIds
import app.resources.ids.StringIds
import base.BaseActivity
import app.ui.binding.SelfEmployedActivityBinding
import ru.mibetec.base.ui.base.ScreenAnimation

/**
 * Entry point of Self-Employed flow
 */
class SelfEmployedActivity : BaseActivity() {

    companion object Launcher {

        fun createIntent(context: Context): Intent =
            Intent(context, SelfEmployedActivity::class.java)

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    override val layoutId: Int
        get() = ResourceIds.self_employed_activity

    /**
     * Lazy, so the binding is inflated once, on its first read in onCreate for setContentView.
     */
    private val binding by lazy { SelfEmployedActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setTitle(StringIds.self_employed_title)

        // After recreation the fragment manager restores its fragments itself, so the flow
        // fragment is added only when there is no saved state.
        if (savedInstanceState == null) {

            showFragment(
                SelfEmployedFlowFragment.newInstance(),
                ScreenAnimation.NONE
            )
        }
    }
}
