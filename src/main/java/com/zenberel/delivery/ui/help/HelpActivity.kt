/*
 * Hosts HelpMenuFragment for the help type passed in the intent and exposes the screen the help
 * was opened from as source. getIntent is the only place both extras are written, so start and
 * HelpScreen build the same intent. Both values travel as Serializable extras.
 */
package com.zenberel.delivery.ui.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.zenberel.delivery.R
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.help.menu.HelpMenuFragment
import ru.mibetec.model.analytics.events.HelpEvents

/**
 * Hosts the help menu of the given type. The source tells which screen the help was opened from.
 */
class HelpActivity : BaseActivity() {

    companion object {
        private const val EXTRA_SOURCE = "extra.source"
        private const val EXTRA_HELP_TYPE = "extra.help_type"

        @JvmStatic
        @JvmOverloads
        fun getIntent(context: Context, source: HelpEvents.Source, helpType: HelpType = HelpType.DEFAULT): Intent =
            Intent(context, HelpActivity::class.java)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_HELP_TYPE, helpType)

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, source: HelpEvents.Source, helpType: HelpType = HelpType.DEFAULT) {
            context.startActivity(getIntent(context, source, helpType))
        }
    }

    /**
     * The value is read from the intent on each access. It is null when the extra is missing or is
     * not a Source.
     */
    val source: HelpEvents.Source?
        get() = intent.getSerializableExtra(EXTRA_SOURCE) as? HelpEvents.Source

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_fragment)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and replacing it again would discard its state.
        if (savedInstanceState == null) {
            // A missing or wrongly typed extra falls back to HelpType.DEFAULT.
            val helpType = intent.getSerializableExtra(EXTRA_HELP_TYPE) as? HelpType ?: HelpType.DEFAULT
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, HelpMenuFragment.create(helpType))
                .commit()
        }
    }
}
