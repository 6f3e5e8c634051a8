/*
 * Hosts a nested bank selector and reports the chosen bank's id, as a string, as the value of this
 * block's single requisite.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankSelector
import com.zenberel.delivery.ui.banks.BankSelectorFragment
import app.ui.binding.ProfileSettingsBankSelectorFragmentBinding
import app.resources.ResourceIds
import ru.mibetec.base.utils.viewBinding

class ProfileSettingsBankSelectorFragment :
    ProfileSettingsBlockFragment<ProfileSettingsBankSelector>() {

    /**
     * Looked up lazily on first use, so it needs the inflated layout to already hold the child
     * fragment; the cast throws if no such fragment is found under that id.
     */
    private val bankSelectorFragment: BankSelectorFragment by lazy {
        childFragmentManager.findFragmentById(ResourceIds.bankSelectorFragment) as BankSelectorFragment
    }

    private val binding by viewBinding(ProfileSettingsBankSelectorFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun collectRequisites(): BlockResult.RequisiteValues {
        // The selection is read only when requisites are collected, so it reflects the user's
        // latest choice.
        val bank = bankSelectorFragment.getSelectedBank()
        // With no bank selected the value is null, so no bank is sent.
        return BlockResult.RequisiteValues(block.requisite to bank?.id?.toString())
    }
}
