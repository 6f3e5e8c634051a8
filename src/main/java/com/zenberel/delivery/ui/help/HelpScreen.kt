/*
 * Wraps the help menu as a Cicerone activity screen. createIntent delegates to
 * HelpActivity.getIntent, so the source and help type reach the activity the same way as through
 * HelpActivity.start.
 */
package com.zenberel.delivery.ui.help

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.zenberel.delivery.model.help.local.HelpType
import ru.mibetec.model.analytics.events.HelpEvents

/** The help menu as a navigation screen: it opens [HelpActivity]. */
class HelpScreen(
    private val source: HelpEvents.Source,
    private val helpType: HelpType = HelpType.DEFAULT,
) : ActivityScreen {
    override fun createIntent(context: Context): Intent = HelpActivity.getIntent(context, source, helpType)
}
