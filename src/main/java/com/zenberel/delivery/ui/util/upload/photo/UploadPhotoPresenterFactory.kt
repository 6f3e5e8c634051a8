/*
 * Builds an UploadPhotoPresenter for one fragment, taking the requisite from the fragment's
 * arguments. For that reason, the fragment must already have arguments, as newInstance sets them.
 */
package com.zenberel.delivery.ui.util.upload.photo

import abtesting.AbTestingProvider
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import ru.mibetec.base.di.BaseModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider

class UploadPhotoPresenterFactory : BaseModule() {
    fun createPresenter(
        courierProvider: CourierProvider,
        fragment: UploadPhotoFragment,
        profileSettingsProvider: ProfileSettingsProvider,
        abTestingProviderContract: AbTestingProvider,
        strings: StringResources
    ): UploadPhotoPresenter =
        UploadPhotoPresenter(
            profileSettingsProvider, strings, fragment.requisite, courierProvider, abTestingProviderContract
        )
}
