/*
 * Builds a SelfEmployedDocumentsPresenter by passing its five dependencies straight to its
 * constructor, unchanged and in the same order. The factory extends BaseDiModule and keeps no
 * state, so each call returns a new presenter.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import abtesting.AbTestingProvider
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider
import app.selfemployed.SelfEmployedRegistration

class SelfEmployedDocumentsPresenterFactory : BaseDiModule() {
    fun create(
            courierProvider: CourierProvider,
            profileSettingsProvider: ProfileSettingsProvider,
            provider: SelfEmployedRegistration,
            abTestingProvider: AbTestingProvider,
            strings: StringResources
    ): SelfEmployedDocumentsPresenter =
        SelfEmployedDocumentsPresenter(courierProvider, profileSettingsProvider, provider, abTestingProvider, strings)
}
