/*
 * Builds HelpMenuPresenter from the fragment's help type and the given API, strings and courier
 * provider. It decides from the app's debuggable flag whether to offer the test tools. The
 * fragment must be attached, because requireContext is called.
 */
package com.zenberel.delivery.ui.help.menu

import android.content.pm.ApplicationInfo
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider

class HelpMenuPresentationModule : BaseDiModule() {
    /**
     * The test tools are offered only in a debuggable build.
     */
    fun createPresenter(
        fragment: HelpMenuFragment,
        api: HelpApi,
        strings: StringResources,
        courierProvider: CourierProvider,
    ): HelpMenuPresenter =
        HelpMenuPresenter(
            fragment.helpType,
            api,
            strings,
            courierProvider,
            (fragment.requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
        )
}
