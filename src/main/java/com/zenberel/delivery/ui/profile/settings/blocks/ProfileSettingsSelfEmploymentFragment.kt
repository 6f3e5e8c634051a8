/*
 * Gives the block a bare frame with a fixed id and puts the self-employed flow fragment into it
 * through the child fragment manager, so the flow's own screens run inside this block.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenberel.delivery.R
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSelfEmploymentBlock
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowFragment

/**
 * The self-employment block takes the whole screen: it hosts the self-employed flow.
 */
class ProfileSettingsSelfEmploymentFragment : ProfileSettingsBlockFragment<ProfileSettingsSelfEmploymentBlock>() {

    /**
     * The fixed id lets the fragment manager find the container again after recreation and restore
     * the child into it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.self_employment_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the fragment manager restores the flow itself.
        if (childFragmentManager.findFragmentById(R.id.self_employment_container) == null) {
            // commit is asynchronous, so the child becomes findable only once the transaction has
            // run.
            childFragmentManager.beginTransaction()
                .replace(R.id.self_employment_container, SelfEmployedFlowFragment.newInstance())
                .commit()
        }
    }
}
