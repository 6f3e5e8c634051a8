/*
 * Builds the presenter of the second registration flow from injected dependencies and from the
 * fragment itself. The fragment supplies its own navigation router, its verification spec and the
 * coordinator found around it. The coordinator is looked up while the presenter is built, so a
 * fragment with neither a coordinator parent nor a coordinator activity makes this throw.
 */
package com.zenberel.delivery.ui.authorization.registration_v2

import com.zenberel.delivery.model.AuthorizationProvider
import com.zenberel.delivery.model.device.info.DeviceInfo
import com.zenberel.delivery.model.registration.RegistrationProvider
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.ui.authorization.registration.RegistrationCoordinator
import navigation.Router
import phoneformat.PhoneFormatUtilsProvider
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.findCoordinator
import ru.mibetec.model.attribution.AttributionProvider

class RegistrationV2FlowPresentationModule : BaseDiModule() {

    /**
     * The steps go in the fragment's own router; [formStorage] is the router of the screen that
     * holds the flow. The flow reports a finished registration to the nearest parent fragment's
     * [RegistrationCoordinator].
     */
    fun provideFlowPresenter(
        fragment: RegistrationV2FlowFragment,
        formData: RegistrationFormProvider2,
        formStorage: Router,
        interactor: RegistrationV2Interactor,
        router: PhoneFormatUtilsProvider,
        resources: StringResources,
        settings: RegistrationProvider,
        attributionProvider: AttributionProvider,
        authorizationProvider: AuthorizationProvider,
        deviceInfo: DeviceInfo,
    ): RegistrationV2FlowPresenter {
        // The lookup checks the parent fragments first, then the activity. If neither is a
        // RegistrationCoordinator, the presenter cannot be built and an IllegalStateException
        // names the fragment class.
        val coordinator = fragment.parentFragment.findCoordinator<RegistrationCoordinator>()
            ?: fragment.activity as? RegistrationCoordinator
            ?: throw IllegalStateException("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")
        // The arguments are positional, so their order must match the presenter's constructor. The
        // parameter named router is the PhoneFormatUtilsProvider, and only its formatUtils is
        // passed; formStorage is the Router.
        return RegistrationV2FlowPresenter(
            fragment.navigation.router,
            formData,
            authorizationProvider,
            router.formatUtils,
            formStorage,
            fragment.verificationSpec,
            interactor,
            resources,
            coordinator,
            settings,
            attributionProvider,
            deviceInfo,
        )
    }
}
