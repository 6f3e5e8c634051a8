/*
 * Builds the RegistrationFormPresenter for a RegistrationFormFragment from the injected providers
 * and the fragment's VerificationSpec. First it finds a RegistrationCoordinator by climbing the
 * fragment's parent chain. At each parent it checks the Moxy coordinator, then the TEA store, then
 * the MVVM view model. If no parent matches, it falls back to the hosting activity. If none of
 * these is a coordinator it throws IllegalStateException, so the fragment must sit beneath one.
 */
package com.zenberel.delivery.ui.authorization.registration

import androidx.fragment.app.Fragment
import com.zenberel.delivery.model.AuthorizationProvider
import com.zenberel.delivery.model.device.info.DeviceInfoProviderContract
import com.zenberel.delivery.model.registration.RegistrationProviderContract
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import navigation.Router
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyDialogFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.BaseTeaFragment
import ru.mibetec.model.attribution.AttributionProviderContract
import ru.mibetec.model.region.RegionProviderContract

class RegistrationFormPresentationModule : BaseDiModule() {

    fun createPresenter(
        regionProviderContract: RegionProviderContract,
        registrationFormProvider: RegistrationFormProvider2,
        phoneFormatUtils: PhoneFormatUtils,
        strings: StringResources,
        router: Router,
        fragment: RegistrationFormFragment,
        screenFactoryContract: RegistrationFlowFactory,
        registrationProviderContract: RegistrationProviderContract,
        attributionProviderContract: AttributionProviderContract,
        authorizationProvider: AuthorizationProvider,
        deviceInfoProviderContract: DeviceInfoProviderContract
    ): RegistrationFormPresenter {
        // This reads the fragment's arguments, so the fragment must have been created through
        // newInstance.
        val verificationSpec = fragment.verificationSpec

        // Walk up the parent fragments until one exposes a registration coordinator
        var parent: Fragment? = fragment.parentFragment
        // Logs only the direct parent's class name, or "undefined" when the fragment has no
        // parent.
        Logger.debug("FindCoordinator") { parent?.javaClass?.name ?: "undefined" }
        var found: RegistrationCoordinator? = null
        while (true) {
            // The loop ends when the chain runs out at a fragment with no parent, and found stays
            // null.
            val current = parent ?: break
            // A parent of neither Moxy type yields null here, and the check below fails. The
            // nearest ancestor wins: if both the parent and the grandparent hold coordinators, the
            // parent's one is used.
            val presenter = (current as? BaseMoxyFragment<*>)?.coordinator
                ?: (current as? BaseMoxyDialogFlowFragment<*>)?.coordinator
            if (presenter is RegistrationCoordinator) {
                found = presenter
                break
            }
            val store = (current as? BaseTeaFragment<*>)?.store
            if (store is RegistrationCoordinator) {
                found = store
                break
            }
            val viewModel = (current as? BaseMvvmFragment<*>)?.viewModel
            if (viewModel is RegistrationCoordinator) {
                found = viewModel
                break
            }
            parent = current.parentFragment
        }
        // The activity is checked only when no ancestor fragment matched. The error message
        // includes the fragment's simple class name.
        val coordinator = found
            ?: fragment.activity as? RegistrationCoordinator
            ?: error("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")

        // strings is passed before phoneFormatUtils, the reverse of this method's parameter order.
        // The order here must follow the presenter's constructor.
        return RegistrationFormPresenter(
            regionProviderContract,
            registrationFormProvider,
            strings,
            phoneFormatUtils,
            router,
            verificationSpec,
            screenFactoryContract,
            authorizationProvider,
            coordinator,
            registrationProviderContract,
            attributionProviderContract,
            deviceInfoProviderContract
        )
    }
}
