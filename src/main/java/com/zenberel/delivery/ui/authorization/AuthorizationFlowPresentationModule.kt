/*
 * Builds the authorization flow's presenter for the DI graph. providePresenter takes the providers
 * the graph injects and adds three things from the fragment: its router, the coordinator found
 * above it, and its root-navigation flag. It passes all of them to AuthorizationFlowPresenter's
 * constructor. The coordinator lookup reads the fragment's parent fragment and activity at call
 * time, so it works only while one of them is a Coordinator.
 */
package com.zenberel.delivery.ui.authorization

import abtesting.AbTestingProvider
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import otp.OneTimePasswordProvider
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.ui.base.findCoordinator
import ru.mibetec.model.account_security.AccountSecurityProvider
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.order_list.OrderListProvider

/**
 * The graph calls providePresenter each time it needs this presenter; every call builds a new
 * AuthorizationFlowPresenter.
 */
class AuthorizationFlowPresentationModule : BaseDiModule() {

    /**
     * The flow's coordinator is the nearest parent fragment's that is a [Coordinator], else the
     * activity that hosts the flow.
     */
    fun providePresenter(
        fragment: AuthorizationFlowFragment,
        registrationFormProvider: RegistrationFormProvider2,
        abTestingProvider: AbTestingProvider,
        globalPushHandlerContract: GlobalPushHandlerContract,
        oneTimePasswordProvider: OneTimePasswordProvider,
        screenFactoryContract: AuthorizationFlowScreenFactory,
        appConfigProvider: AppConfigProvider,
        ordersListItemsProvider: OrderListProvider,
        accountSecurityProvider: AccountSecurityProvider
    ): AuthorizationFlowPresenter {
        // When neither the parent chain nor the activity is a Coordinator, this throws
        // IllegalStateException naming the fragment's class. A presenter is therefore never built
        // without a coordinator, for example while the fragment has no activity.
        val coordinator = fragment.parentFragment.findCoordinator<Coordinator>()
            ?: fragment.activity as? Coordinator
            ?: throw IllegalStateException("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")
        // The arguments are positional, so their order must match the presenter's constructor.
        // isRootNavigationAllowed is read once, here, and does not follow later changes on the
        // fragment.
        return AuthorizationFlowPresenter(
            fragment.navigation.router,
            coordinator,
            registrationFormProvider,
            abTestingProvider,
            globalPushHandlerContract,
            oneTimePasswordProvider,
            screenFactoryContract,
            appConfigProvider,
            ordersListItemsProvider,
            accountSecurityProvider,
            fragment.isRootNavigationAllowed
        )
    }
}
