/*
 * Shows a fixed subtitle line that opens the language change activity when tapped. It reads
 * nothing from its block, so the text is the same for every courier.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenberel.delivery.R
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsLanguage
import com.zenberel.delivery.ui.country.change_language_flow.ChangeLanguageActivity
import ru.mibetec.base.utils.setTextAppearanceCompat

/**
 * The language of the app: a link that opens the language change.
 */
class ProfileSettingsLanguageFragment : ProfileSettingsBlockFragment<ProfileSettingsLanguage>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            setTextAppearanceCompat(R.style.TextSubtitle)
            setText(R.string.profile_settings_language_title)
            // The activity is started directly, not for a result, so nothing comes back to this
            // block.
            setOnClickListener { ChangeLanguageActivity.start(requireContext()) }
        }
}
