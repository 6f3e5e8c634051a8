/*
 * Builds an UploadFilePresenter from the given providers and strings, taking the requisite from
 * the fragment's arguments, so the fragment must already carry the bundle that newInstance creates
 * before this is called.
 */
package com.zenberel.delivery.ui.util.upload.file

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import ru.mibetec.base.di.PresenterModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider

class UploadFilePresenterFactory : PresenterModule() {

    fun createPresenter(courierProvider: CourierProvider, fragment: UploadFileFragment, ProfileSettingsProvider: ProfileSettingsProvider, strings: StringResources) : UploadFilePresenter {
        return UploadFilePresenter(
            profileSettingsProvider = ProfileSettingsProvider,
            strings = strings,
            requisite = fragment.requisite,
            courierProvider = courierProvider
        )
    }
}
