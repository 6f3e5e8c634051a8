/*
 * Renders the block's title as a tappable subtitle line and, on tap, shows an alert dialog whose
 * title and message are both string resources taken from the block.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenberel.delivery.R
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsInstructionLink
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.utils.setTextAppearanceCompat
import ru.mibetec.model.appconfig.AppConfigProvider

/**
 * A link titled with the block's title; tapping it shows the instruction's text.
 */
class ProfileSettingsInstructionLinkFragment : ProfileSettingsBlockFragment<ProfileSettingsInstructionLink>() {

    lateinit var appConfigProvider: AppConfigProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            setTextAppearanceCompat(R.style.TextSubtitle)
            // setText with an int resolves a string resource, so titleResId must name a string.
            setText(block.titleResId)
            setOnClickListener { onLinkClicked() }
        }

    /**
     * Both strings are resolved at click time from the fragment's resources, not cached when the
     * view is built.
     */
    private fun onLinkClicked() {
        showAlertDialog(
            title = getString(block.titleResId),
            message = getString(block.textResId)
        )
    }
}
