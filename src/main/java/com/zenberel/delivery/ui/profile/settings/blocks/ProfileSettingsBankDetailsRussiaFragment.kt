/*
 * Shows and edits the courier's Russian bank details, a bank id and an account, inside a profile
 * settings block. When the view is created, bankCardInfoView is filled from
 * courierProvider.courier, and each field is marked blocked if the courier has that requisite
 * blocked. collectRequisites later reads the view back into a map keyed by the two
 * RussiaRequisites descriptors.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.registration.requisites.RussiaRequisites.INSTANCE as RussiaRequisites
import com.zenberel.delivery.databinding.ProfileSettingsBankDetailsRussiaFragmentBinding
import com.zenberel.delivery.model.BankInfo
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankDetailsRussia
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import javax.inject.Inject
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.utils.viewBinding

class ProfileSettingsBankDetailsRussiaFragment : ProfileSettingsBlockFragment<ProfileSettingsBankDetailsRussia>() {

    @Inject lateinit var profileSettingsProvider: ProfileSettingsProvider
    @Inject lateinit var strings: StringResources

    private val binding by viewBinding(ProfileSettingsBankDetailsRussiaFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bankCardInfoView.setStrings(strings)
        bindBankInfo()
    }

    private fun bindBankInfo() {
        // With no courier, both values are null and, through the ?: false defaults below, neither
        // field is blocked.
        binding.bankCardInfoView.setBankInfo(BankInfo(
            courierProvider.courier?.bankId,
            courierProvider.courier?.bankAccount
        ))
        val isPaysysBlocked = courierProvider.courier?.isRequisiteBlocked(RussiaRequisites.getPaysysId()) ?: false
        val isAccountBlocked = courierProvider.courier?.isRequisiteBlocked(RussiaRequisites.getPaysysAccount()) ?: false
        binding.bankCardInfoView.setBlocked(isPaysysBlocked, isAccountBlocked)
    }

    override fun collectRequisites(): BlockResult {
        val map = HashMap<TextRequisite, String>().apply {
            // Reads whatever the view holds at call time, so user edits are returned. A null id or
            // account becomes an empty string, so both keys are always present in the map.
            put(RussiaRequisites.getPaysysId(), binding.bankCardInfoView.getBankInfo().bankId.orEmpty())
            put(RussiaRequisites.getPaysysAccount(), binding.bankCardInfoView.getBankInfo().bankAccount.orEmpty())
        }
        return BlockResult.fromRequisites(map)
    }
}
