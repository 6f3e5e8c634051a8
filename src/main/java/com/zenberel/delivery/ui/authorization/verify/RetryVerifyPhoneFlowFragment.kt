package com.zenberel.delivery.ui.authorization.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.FragmentFlowBinding
import com.zenberel.delivery.R
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.putArgument
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * Flow that verifies a phone again; its presenter is the coordinator of the code entry screen.
 */
class RetryVerifyPhoneFlowFragment : BaseMoxyFlowFragment<RetryVerifyPhoneFlowPresenter>(), MvpView {

    companion object {
        private const val KEY_FORM_VERSION = "formVersion"
        private const val KEY_PHONE_NUMBER = "phoneNumber"
        private const val KEY_VERIFICATION_SPEC = "verificationSpec"

        fun newInstance(
            formVersion: RegistrationForm.Version,
            phoneNumber: String,
            spec: VerificationSpec,
            callback: () -> Unit,
        ): RetryVerifyPhoneFlowFragment = RetryVerifyPhoneFlowFragment()
            .putArgument(KEY_FORM_VERSION, formVersion)
            .putArgument(KEY_PHONE_NUMBER, phoneNumber)
            .putArgument(KEY_VERIFICATION_SPEC, spec)
            .also { it.registrationSuccessCallback = callback }
    }

    val formVersion: RegistrationForm.Version
        get() = requireArguments().getSerializable(KEY_FORM_VERSION) as RegistrationForm.Version

    val phoneNumber: String
        get() = requireArguments().getString(KEY_PHONE_NUMBER)!!

    val verificationSpec: VerificationSpec
        get() = requireArguments().getSerializable(KEY_VERIFICATION_SPEC) as VerificationSpec

    /**
     * Called once the phone is verified. A function does not fit in the arguments, so it is
     * kept here; a fragment that the system recreates has none to call.
     */
    var registrationSuccessCallback: () -> Unit = {}

    override val layoutId: Int = R.id.flow_container

    override val presenter: RetryVerifyPhoneFlowPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(FragmentFlowBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout = binding.root
}
