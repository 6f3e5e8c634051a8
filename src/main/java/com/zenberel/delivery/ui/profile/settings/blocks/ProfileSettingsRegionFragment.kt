/*
 * Shows the app's country name, in that country's own language, as plain regular-styled text with
 * no click handling and no value to collect.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenberel.delivery.R
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRegion
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.utils.setTextAppearanceCompat

/**
 * The region the courier works in: the country of the app, in its own language.
 */
class ProfileSettingsRegionFragment : ProfileSettingsBlockFragment<ProfileSettingsRegion>() {

    /**
     * Must be assigned before onCreateView reads countryNameLocal from it; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var country: Country

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            setTextAppearanceCompat(R.style.TextRegular)
            text = country.countryNameLocal
        }
}
