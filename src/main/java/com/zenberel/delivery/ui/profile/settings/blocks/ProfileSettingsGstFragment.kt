/*
 * Shows one subtitle-styled text line for the tagged GST block; tapping it starts the GST form
 * activity with an intent built from the fragment's context. Nothing here reads the block or the
 * courier, so every courier sees the same line.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenberel.delivery.R
import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock
import com.zenberel.delivery.ui.profile.gst.form.GoodsAndServicesTaxFormActivity
import ru.mibetec.base.utils.setTextAppearanceCompat

/**
 * India's GST block (the "gst" tag): a link that opens the GST form.
 */
class ProfileSettingsGstFragment : ProfileSettingsBlockFragment<TaggedProfileSettingsBlock>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            setTextAppearanceCompat(R.style.TextSubtitle)
            setText(R.string.gstComplianceTitle)
            // requireContext() is evaluated at click time, when the fragment is attached because
            // its view is on screen.
            setOnClickListener { startActivity(GoodsAndServicesTaxFormActivity.getIntent(requireContext())) }
        }
}
