/*
 * Maps each authorization screen to a Cicerone Screen. The form, confirmation and orders-list
 * screens build fragments, and the two verification screens pass the spec to the V1 form screen or
 * the V2 flow factory. The four unsupported screens throw through missing.
 */
package com.zenberel.delivery.ui.authorization

import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.number.NumberFragmentFactory
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormScreen
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2FlowFragmentFactory
import com.zenberel.delivery.ui.authorization.verify.VerifyFragment
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.model.order_list.OrderListItemsMode
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * The screens of the authorization flow. The phone entry, login, onboarding and forgotten password
 * screens are not part of the program: asking for one fails.
 */
class AuthorizationFlowScreens : AuthorizationFlowScreenFactory {

    /**
     * NumberFragmentFactory receives the form version and the root-navigation flag unchanged.
     */
    override fun formScreen(formVersion: RegistrationForm.Version, isRootNavigationAllowed: Boolean): Screen =
        NumberFragmentFactory(formVersion, isRootNavigationAllowed)

    /**
     * FragmentScreen's lambda runs only when the router creates the fragment, so the five
     * arguments are captured now and handed to VerifyFragment.newInstance then; code may be null.
     */
    override fun confirmationScreen(
        formVersion: RegistrationForm.Version,
        phone: String,
        code: String?,
        codeAlreadySent: Boolean,
        spec: VerificationSpec
    ): Screen = FragmentScreen { VerifyFragment.newInstance(formVersion, phone, code, codeAlreadySent, spec) }

    /**
     * The list always opens in MIXED mode, whichever flow asked for it.
     */
    override fun ordersListScreen(): Screen = FragmentScreen { AvailableOrdersListFragment.newInstance(OrderListItemsMode.MIXED) }

    override fun phoneEntryScreen(): Screen = missing("phone entry")

    override fun loginScreen(): Screen = missing("login")

    override fun onboardingScreen(): Screen = missing("onboarding")

    override fun forgotPasswordScreen(): Screen = missing("forgot password")

    override fun verificationScreenV1(spec: VerificationSpec): Screen = RegistrationFormScreen(spec)

    override fun verificationScreenV2(spec: VerificationSpec): Screen = RegistrationV2FlowFragmentFactory(spec)

    /**
     * Returning Nothing lets each unsupported override compile as a Screen. Calling loginScreen,
     * for example, throws UnsupportedOperationException("No login screen") before any Screen
     * exists.
     */
    private fun missing(name: String): Nothing = throw UnsupportedOperationException("No $name screen")
}
