/*
 * Shows one date requisite of a profile settings block and reports its value back. The layout is
 * configured from the block's requisite on every view creation. The stored value from the provider
 * is filled in only on first creation. collectRequisites then pairs the requisite with the raw
 * form of whatever date the layout currently holds.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsDateField
import databinding.ProfileSettingsDateFieldFragmentBinding
import dates.toRawValue
import javax.inject.Inject
import ru.mibetec.base.utils.viewBinding

class ProfileSettingsDateFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsDateField>() {

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsProvider

    private val binding by viewBinding(ProfileSettingsDateFieldFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val requisite = block.requisite
        binding.requisiteLayout.setRequisite(requisite)
        // On recreation the restored view state already holds the user's edits, and rebinding here
        // would overwrite them with the stored values.
        if (savedInstanceState == null) {
            bindRequisite()
        }
    }

    /**
     * When no date is set, the requisite is reported with an empty string rather than being
     * dropped from the result.
     */
    override fun collectRequisites(): BlockResult.RequisiteValues {
        return BlockResult.RequisiteValues(
            block.requisite to (binding.requisiteLayout.value?.toRawValue() ?: "")
        )
    }

    private fun bindRequisite() {
        binding.requisiteLayout.bindValue(
            profileSettingsProvider.currentValues(),
            block.requisite
        )
    }
}
