/*
 * Maps each profile settings block to the fragment that edits it, then binds the block and a
 * request code to that fragment before handing it back. Callers pass any ProfileSettingsBlock and
 * get a fragment typed only as ProfileSettingsBlockFragment, so the concrete screen is chosen here
 * by runtime type alone. Adding a new block type needs a branch here; without one, createFragment
 * fails at runtime rather than at compile time.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsAddressRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBackpackBlock
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankAccountType
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankCard
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankDetailsRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankSelector
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsConfirmEmail
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDefaultNavigator
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDeleteAccount
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDescriptionText
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDriversLicenseRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDrugDealer
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsFullNameField
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsHasBicycle
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsInstructionLink
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsLanguage
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsPassportRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRecommender
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRegion
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSberbankCodRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSelfEmploymentBlock
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsTransportType
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsVehicles
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBoolField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsDateField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsFileField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsPhotoField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsTextField
import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragment.Companion.attachArguments

/**
 * Stateless singleton, so createFragment can be called from anywhere without setup and gives a new
 * fragment instance on every call.
 */
object ProfileSettingsBlockFragmentFactory {
    /**
     * The requestCode is not used to pick the fragment; it is only forwarded with the block to
     * attachArguments, which prepares the returned fragment.
     */
    fun createFragment(requestCode: Int, block: ProfileSettingsBlock): ProfileSettingsBlockFragment<out ProfileSettingsBlock> {
        // Kotlin tests the is-branches top to bottom and takes the first match, so if a block's
        // class satisfied two branches (for example a subclass of a generic field type), the
        // earlier branch decides the fragment; moving branches can silently change which screen a
        // block opens. TaggedProfileSettingsBlock sits last before the fallback, so it only
        // catches blocks that none of the more specific checks matched. Any other type throws
        // IllegalArgumentException naming the block's simple class name.
        val fragment = when (block) {
            is ProfileSettingsDefaultNavigator -> ProfileSettingsDefaultNavigatorFragment()
            is ProfileSettingsTextField -> ProfileSettingsTextFieldFragment()
            is ProfileSettingsBoolField -> ProfileSettingsBoolFieldFragment()
            is ProfileSettingsPhotoField -> ProfileSettingsPhotoFieldFragment()
            is ProfileSettingsFullNameField -> ProfileSettingsFullNameFieldFragment()
            is ProfileSettingsTransportType -> ProfileSettingsTransportTypeFragment()
            is ProfileSettingsVehicles -> ProfileSettingsVehiclesFragment()
            is ProfileSettingsBankDetailsRussia -> ProfileSettingsBankDetailsRussiaFragment()
            is ProfileSettingsBankSelector -> ProfileSettingsBankSelectorFragment()
            is ProfileSettingsRegion -> ProfileSettingsRegionFragment()
            is ProfileSettingsDescriptionText -> ProfileSettingsDescriptionTextFragment()
            is ProfileSettingsRecommender -> ProfileSettingsRecommenderFragment()
            is ProfileSettingsPassportRussia -> ProfileSettingsPassportRussiaFragment()
            is ProfileSettingsInstructionLink -> ProfileSettingsInstructionLinkFragment()
            is ProfileSettingsAddressRussia -> ProfileSettingsAddressRussiaFragment()
            is ProfileSettingsSberbankCodRussia -> ProfileSettingsSberbankCodRussiaFragment()
            is ProfileSettingsBankCard -> ProfileSettingsBankCardFragment()
            is ProfileSettingsFileField -> ProfileSettingsFileFieldFragment()
            is ProfileSettingsDateField -> ProfileSettingsDateFieldFragment()
            is ProfileSettingsHasBicycle -> ProfileSettingsHasBicycleFragment()
            is ProfileSettingsBackpackBlock -> ProfileSettingsBackpackFragment()
            is ProfileSettingsSelfEmploymentBlock -> ProfileSettingsSelfEmploymentFragment()
            is ProfileSettingsDriversLicenseRussia -> ProfileSettingsDriversLicenseRussiaFragment()
            is ProfileSettingsDeleteAccount -> ProfileSettingsDeleteAccountFragment()
            is ProfileSettingsConfirmEmail -> ProfileSettingsConfirmEmailFieldFragment()
            is ProfileSettingsDrugDealer -> ProfileSettingsDrugDealerFragment()
            is ProfileSettingsBankAccountType -> ProfileSettingsBankAccountTypeFragment()
            is ProfileSettingsLanguage -> ProfileSettingsLanguageFragment()
            is TaggedProfileSettingsBlock -> ProfileSettingsGstFragment()
            else -> throw IllegalArgumentException("Unknown block type: ${block::class.java.simpleName}")
        }
        // The bare fragment from the when has no block attached; attachArguments is applied here
        // so every branch gets the same requestCode and block wiring in one place.
        return fragment.attachArguments(requestCode, block)
    }
}
