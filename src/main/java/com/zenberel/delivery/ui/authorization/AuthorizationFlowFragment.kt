package com.zenberel.delivery.ui.authorization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import authorization.AuthorizationCoordinator
import com.zenberel.delivery.R
import com.zenberel.delivery.databinding.AuthorizationFlowFragmentBinding
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.ui.authorization.marketing_settings.MarketingSettingsScreen
import com.zenberel.delivery.ui.authorization.registration.RegistrationCoordinator as RegistrationFormCoordinator
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment
import moxy.ktx.moxyPresenter
import registration.RegistrationCoordinator
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.getBooleanArgument
import ru.mibetec.base.utils.putBooleanArgument
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.shared.registration.VerificationSpec
import tallalia.TallaLiaFactory
import javax.inject.Inject

/**
 * Authorization flow: phone entry, verification and the registration form, shown one after
 * another in its container.
 */
class AuthorizationFlowFragment : BaseMoxyFlowFragment<AuthorizationFlowPresenter>(),
    AuthorizationFlowView {

    companion object {
        fun newInstance(showBackButton: Boolean): AuthorizationFlowFragment =
            AuthorizationFlowFragment().putBooleanArgument("showBackButton", showBackButton)
    }

    /**
     * Whether the first screen of the flow may go back out of it. False when the argument is
     * missing.
     */
    val isRootNavigationAllowed: Boolean
        get() = getBooleanArgument("showBackButton", false)

    @Inject
    lateinit var courierProvider: CourierProvider

    @Inject
    lateinit var registrationFormProvider: RegistrationFormProvider2

    override val layoutId: Int = R.id.flow_container

    override val presenter: AuthorizationFlowPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(AuthorizationFlowFragmentBinding::inflate)

    /**
     * The phone entry, verification and registration form steps reach the flow through this:
     * what they ask is handed on to the flow's presenter, or opened in the flow.
     */
    override val coordinator: Any = object : RegistrationCoordinator, AuthorizationCoordinator,
        RegistrationFormCoordinator {
        override fun openVerification(phone: String, spec: VerificationSpec) =
            presenter.onPhoneEntered(phone, spec)

        override fun onEsiaSelected() = navigation.router.navigateTo(TallaLiaFactory())

        override fun navigateBack() = presenter.onBackPressed()

        override fun cancel() = presenter.onCloseFlow()

        override fun openMarketingPreferences() = navigation.router.navigateTo(MarketingSettingsScreen())

        /**
         * Only a registered courier's phone verifies (a new one is sent to registration): the
         * courier is loaded with the session it was given, and the main screen follows it to its tabs.
         */
        override fun onPhoneVerified() {
            courierProvider.refreshCourier()
        }

        override fun openRegistration(spec: VerificationSpec) = presenter.onVerificationRequested(spec)

        /**
         * The account is confirmed with the registration form sent again with the face photo: the
         * phone, code and spec go into the form first, as for a new courier's registration.
         */
        override fun openSecuritySelfie(phone: String, code: String, spec: VerificationSpec) {
            registrationFormProvider.getForm(registrationFormProvider.currentVersion())!!.also { form ->
                form.phone = phone
                form.code = code
                form.verificationSpec = spec
                registrationFormProvider.saveForm(form).subscribe({}, {})
            }
            presenter.onCodeConfirmed(phone, code, spec)
        }

        /**
         * The registration answered a session: the new courier is loaded with it, and the main
         * screen follows the courier (to the waiting page while it is not approved).
         */
        override fun onRegistrationCompleted() {
            courierProvider.refreshCourier()
        }
    }

    /** The orders list that the flow opens tells its presenter once it is shown. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f is AvailableOrdersListFragment) presenter.onOrdersListShown()
            }
        }, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout = binding.root

    /**
     * One-time codes that arrive by push are taken while the flow is on screen.
     */
    override fun onStart() {
        super.onStart()
        presenter.subscribePushHandler(this)
    }

    override fun onStop() {
        presenter.unsubscribePushHandler(this)
        super.onStop()
    }

    override fun showProgress() {
        binding.progress.setVisible(true)
    }

    override fun hideProgress() {
        binding.progress.setVisible(false)
    }
}
