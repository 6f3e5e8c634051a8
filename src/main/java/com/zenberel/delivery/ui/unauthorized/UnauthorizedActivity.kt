package com.zenberel.delivery.ui.unauthorized

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.github.terrakok.cicerone.NavigatorHolder
import com.zenberel.delivery.ui.authorization.Coordinator
import com.zenberel.delivery.ui.authorization.registration.RegistrationCoordinator
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormScreen
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2FlowFragmentFactory
import com.zenberel.delivery.ui.main.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import navigation.Router
import ru.mibetec.model.account_security.AccountSecurityProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.LogoutReason
import ru.mibetec.model.shared.registration.ConfirmationTransport
import ru.mibetec.model.shared.registration.VerificationSpec
import javax.inject.Inject

/**
 * The unauthorized flow on its own, for a courier who has just been logged out: it opens the
 * authorization screen, as the main screen does for a courier who is not signed in, and hosts the
 * flow's registration; once a courier is signed in again the main screen takes over.
 */
class UnauthorizedActivity : BaseActivity(), Coordinator, RegistrationCoordinator {

    companion object {
        /**
         * The authorization screen takes no reason, so [logoutReason] is not shown. With
         * [clearTask] the screens of the logged-out courier are closed, so Back cannot return to
         * them.
         */
        @JvmStatic
        fun start(activity: Activity, @Suppress("UNUSED_PARAMETER") logoutReason: LogoutReason?, clearTask: Boolean) {
            val intent = Intent(activity, UnauthorizedActivity::class.java)
            if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }
    }

    @Inject
    lateinit var unauthorizedScreens: UnauthorizedViewModel

    @Inject
    lateinit var router: Router

    @Inject
    public override lateinit var navigatorHolder: NavigatorHolder

    @Inject
    lateinit var courierProvider: CourierProvider

    @Inject
    lateinit var accountSecurityProvider: AccountSecurityProvider


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            router.newRootScreen(unauthorizedScreens.authorizationScreen(false))
        }
        addDisposable(courierProvider.observeCourier()
            .filter { it.value != null }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                MainActivity.start(this)
                finish()
            })
    }

    override fun close() = finish()

    override fun openRegistrationV1() = router.newRootScreen(RegistrationFormScreen(verificationSpec()))

    override fun openRegistrationV2() = router.newRootScreen(RegistrationV2FlowFragmentFactory(verificationSpec()))

    /** The registration answered a session: the new courier is loaded with it. */
    override fun onRegistrationCompleted() {
        courierProvider.refreshCourier()
    }

    /** The spec the phone was confirmed with; an SMS one when no account is kept on the device. */
    private fun verificationSpec(): VerificationSpec = accountSecurityProvider.getLocalAccount()?.spec
        ?: VerificationSpec(ConfirmationTransport.SMS, null, false)
}
