/*
 * Builds the NumberPresenter for a NumberFragment. Before doing so it walks up the fragment's
 * ancestor chain to find the nearest RegistrationCoordinator, looking at the coordinator of each
 * supported base fragment type. It then passes that coordinator, the injected providers and the
 * fragment's own form version and navigation flag into the presenter. If no ancestor supplies a
 * registration coordinator, creation fails with an exception instead of returning a presenter.
 */
package com.zenberel.delivery.ui.authorization.number

import androidx.fragment.app.Fragment
import com.zenberel.delivery.model.registration.RegistrationProvider
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import esia.FakeEsiaProvider
import marketing.MarketingSettingsProvider
import phoneformat.PhoneFormatUtilsProvider as PhoneFormatProvider
import registration.RegistrationCoordinator
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyDialogFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.BaseTeaFragment
import ru.mibetec.model.appconfig.AppConfigProvider

class NumberPresentationModule : BaseDiModule() {
    fun providePhonePresenter(
        fragment: NumberFragment,
        appConfigProvider: AppConfigProvider,
        phoneFormatProvider: PhoneFormatProvider,
        registrationFormProvider: RegistrationFormProvider2,
        registrationProvider: RegistrationProvider,
        marketingSettingsProvider: MarketingSettingsProvider,
        tallaLiaProvider: FakeEsiaProvider,
        strings: StringResources
    ): NumberPresenter {
        // The search starts at the direct parent, not at the fragment itself, so the
        // NumberFragment's own coordinator is never considered.
        var parent: Fragment? = fragment.parentFragment
        // Logs the class name of the first parent, or "undefined" when the fragment has no parent
        // fragment.
        Logger.debug("FindCoordinator") { parent?.javaClass?.name ?: "undefined" }
        var registrationCoordinator: RegistrationCoordinator? = null
        // Walk up the parent fragments until one exposes a registration coordinator
        while (parent != null) {
            // At each level the Moxy fragment and Moxy dialog flow fragment are checked first,
            // then Tea, then Mvvm, and the first coordinator that is a RegistrationCoordinator
            // wins. Example: NumberFragment sits in flow fragment F, which sits in G; if F's
            // coordinator is some other type, G is checked next, so the nearest matching ancestor
            // always takes precedence.
            val moxyCoordinator = (parent as? BaseMoxyFragment<*>)?.coordinator
                ?: (parent as? BaseMoxyDialogFlowFragment<*>)?.coordinator
            if (moxyCoordinator is RegistrationCoordinator) {
                registrationCoordinator = moxyCoordinator
                break
            }
            val teaCoordinator = (parent as? BaseTeaFragment<*>)?.coordinator
            if (teaCoordinator is RegistrationCoordinator) {
                registrationCoordinator = teaCoordinator
                break
            }
            val mvvmCoordinator = (parent as? BaseMvvmFragment<*>)?.coordinator
            if (mvvmCoordinator is RegistrationCoordinator) {
                registrationCoordinator = mvvmCoordinator
                break
            }
            // Moves one level up; the loop ends once the top-level fragment, whose parentFragment
            // is null, has been checked.
            parent = parent.parentFragment
        }
        // Reached when no ancestor matched, including when the fragment is hosted directly by an
        // activity and so has no parent fragment.
        if (registrationCoordinator == null) {
            throw IllegalStateException("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")
        }
        // The form version and the root navigation flag are read from the fragment, which receives
        // them through NumberFragmentFactory.
        return NumberPresenter(
            coordinator = registrationCoordinator,
            appConfigProvider = appConfigProvider,
            phoneFormatUtils = phoneFormatProvider.formatUtils,
            registrationFormProvider = registrationFormProvider,
            registrationProvider = registrationProvider,
            registrationFormVersion = fragment.formVersion,
            marketingSettingsProvider = marketingSettingsProvider,
            tallaLiaProvider = tallaLiaProvider,
            strings = strings,
            isRootNavigationAllowed = fragment.isRootNavigationAllowed
        )
    }
}
