/*
 * A checkbox block whose initial state comes from the courier's stored value for the requisite,
 * falling back to the requisite's default. Its label is the requisite title with link placeholders
 * filled from the app config. When requisites are collected, the checkbox's current state is sent
 * under the requisite key.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBoolField
import app.ui.binding.ProfileSettingsBoolFieldFragmentBinding
import extensions.toRequisiteValue
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.appconfig.AppConfigProvider

class ProfileSettingsBoolFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsBoolField>() {

    lateinit var strings: StringResources
    lateinit var appConfigProvider: AppConfigProvider
    private val binding: ProfileSettingsBoolFieldFragmentBinding by viewBinding(ProfileSettingsBoolFieldFragmentBinding::inflate)

    /**
     * Reads the checkbox when called, so the user's changes are sent, not the initial value.
     */
    override fun collectRequisites(): BlockResult =
        BlockResult.RequisiteValues(block.requisite to binding.checkbox.isChecked.toRequisiteValue())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.checkbox) {
            val courier = courierProvider.currentCourier()
            // A stored "true" gives true; a missing courier, a missing value or text such as "yes"
            // (the strict parse gives null) falls back to the default.
            val value = courier?.getRequisiteValue(block.requisite)?.toString()?.toBooleanStrictOrNull() ?: block.requisite.default
            isChecked = value

            // The same config supplies the named placeholders and the later scheme-style
            // replacements, so both forms end up with the same URLs.
            val appConfig = appConfigProvider.appConfig

            // Link placeholders in the title are replaced with the configured URLs
            binding.agreementText.text =
                strings.format(
                    block.requisite.title,
                    mapOf(
                        "eula_url" to appConfig.eulaUrl,
                        "privacy_policy_url" to appConfig.privacyPolicyUrl,
                        "marketing_agreement_url" to appConfig.marketingAgreementUrl
                    )
                )
                    .replace("://eula", appConfig.eulaUrl)
                    .replace("://privacy_policy", appConfig.privacyPolicyUrl)
                    .replace("://marketing_agreement", appConfig.marketingAgreementUrl)
        }
    }
}
