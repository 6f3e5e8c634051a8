/*
 * Renders a static description paragraph for a profile settings block. The text is read from the
 * block's string resource and run through the HTML formatter before being shown. The text
 * appearance is picked from the block's Style. The top margin is set from the block's dip value
 * when the view is created. Nothing is collected back, so the block is display-only.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDescriptionText
import databinding.ProfileSettingsDescriptionTextFragmentBinding
import html.HtmlFormatterContract
import javax.inject.Inject
import com.zenberel.delivery.R
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.setTextAppearanceCompat
import ru.mibetec.base.utils.viewBinding

class ProfileSettingsDescriptionTextFragment : ProfileSettingsBlockFragment<ProfileSettingsDescriptionText>() {

    @Inject
    lateinit var htmlFormatterContract: HtmlFormatterContract

    @Inject
    lateinit var strings: StringResources

    private val binding by viewBinding(ProfileSettingsDescriptionTextFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The resource string may hold markup, so it is formatted rather than assigned as plain
        // text.
        binding.body.text = htmlFormatterContract.format(strings.getString(block.textResId))
        binding.body.setTextAppearanceCompat(block.style.getTextAppearanceId())
        // The cast to LinearLayout.LayoutParams only holds while the body's parent in the layout
        // is a LinearLayout. With any other parent this line fails at runtime.
        binding.body.updateLayoutParams<LinearLayout.LayoutParams> {
            // Layout margins are in pixels, so the dip value from the block goes through dpToPx
            // first.
            topMargin = dpToPx(block.topMarginDips)
        }
    }

    /**
     * The when is used as an expression, so it must be exhaustive. A new Style constant will not
     * compile until it gets a branch here.
     */
    private fun ProfileSettingsDescriptionText.Style.getTextAppearanceId() =
        when (this) {
            ProfileSettingsDescriptionText.Style.REGULAR -> R.style.TextRegular
            ProfileSettingsDescriptionText.Style.SUBTITLE -> R.style.TextSubtitle
        }
}
