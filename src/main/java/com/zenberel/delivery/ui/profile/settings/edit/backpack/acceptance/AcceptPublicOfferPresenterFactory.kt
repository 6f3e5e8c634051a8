/*
 * Builds the offer acceptance presenter, taking the offer URL from the fragment's arguments
 * together with the supplied string resources and profile settings provider.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider

import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources

class AcceptPublicOfferPresenterFactory : BaseDiModule() {
    fun createPresenter(
        fragment: AcceptPublicOfferFragment,
        strings: StringResources,
        profileSettingsProvider: ProfileSettingsProvider
    ) = AcceptPublicOfferPresenter(profileSettingsProvider, fragment.publicOfferUrl, strings)
}
