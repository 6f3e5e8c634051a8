/*
 * Runs the phone-code verification screen. It reads its launch values from the arguments bundle
 * that newInstance fills. It shows what the presenter pushes through the VerifyView methods and
 * sends user input back to the presenter. Typed digits reach the presenter as PhoneCode.Complete
 * or PhoneCode.Incomplete, and the next-step and send-code buttons call the presenter directly.
 * The keyboard is shown in onResume and hidden in onPause, so it opens and closes with the screen.
 */
package com.zenberel.delivery.ui.authorization.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.R
import com.zenberel.delivery.databinding.FragmentRegistrationAuthVerifyBinding
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.help.HelpActivity
import moxy.ktx.MoxyKtxDelegate
import com.zenberel.delivery.ui.authorization.verify.models.PhoneCode
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.showKeyboard
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.events.HelpEvents
import ru.mibetec.model.shared.registration.VerificationSpec

class VerifyFragment : BaseMoxyFragment<VerifyPresenter>(), VerifyView {
    /**
     * This is read once, on first access. A missing key gives null, and casting null to this
     * non-null type throws, so the fragment must be built through newInstance.
     */
    val formVersion: RegistrationForm.Version by lazy { requireArguments().getSerializable(KEY_FORM_VERSION) as RegistrationForm.Version }
    /**
     * newInstance accepts a null phone number and stores it. getString then returns that null, and
     * the !! throws on first access.
     */
    val phoneNumber: String by lazy { requireArguments().getString(KEY_PHONE_NUMBER)!! }
    /**
     * This is null when no code was passed in; the presenter receives it unchanged.
     */
    val predefinedCode: String? by lazy { requireArguments().getString(KEY_PREDEFINED_CODE) }
    /**
     * A missing key reads as false, the getBoolean default.
     */
    val isCodeAlreadySent: Boolean by lazy {
        requireArguments().getBoolean(KEY_CODE_ALREADY_SENT)
    }

    /**
     * onCreateView returns the root of this binding, so every view below is reached through it.
     */
    private val binding: FragmentRegistrationAuthVerifyBinding by viewBinding(FragmentRegistrationAuthVerifyBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        binding.verifyCodeView.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        binding.verifyCodeView.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            btnBack.setOnClickListener { _ ->
                requireActivity().onBackPressed()
            }

            btnHelp.setOnClickListener {
                HelpActivity.start(requireContext(), HelpEvents.Source.AUTHORIZATION)
            }
            // The view decides when the code is complete. Only a complete code carries its digits
            // to the presenter; any partial entry is reported as Incomplete with no text.
            verifyCodeView.listener = object : VerifyCodeView.VerifyCodeListener {
                override fun onCodeChanged(code: String, complete: Boolean) {
                    presenter.updatePhoneCode(if (complete) PhoneCode.Complete(code) else PhoneCode.Incomplete)
                }
            }
            nextStepButton.setOnClickListener {
                presenter.onNextStepPressed()
            }
            sendCodeButton.setOnClickListener {
                presenter.onSendCodePressed()
            }
        }
    }

    /**
     * This pairs with hideSendCodeLoading: one turns the send button off while a request runs, and
     * the other turns it back on.
     */
    override fun disableSendCode() {
        binding.sendCodeButton.isEnabled = false
    }

    override fun hideSendCodeLoading() {
        binding.sendCodeButton.isEnabled = true
    }

    override fun showFormattedPhone(formatted: String) {
        binding.tvPhoneNumber.text = formatted
    }

    override fun setSendCodeText(text: String?) {
        // The send button is shown only while there is no countdown text
        binding.sendCodeButton.setVisibleOrInvisible(text == null)
        // For example, a countdown string hides the button and shows the text. Null shows the
        // button again and clears the timer label.
        binding.tvSendCodeAgainTimer.text = text
    }

    override fun showCodeSentError(message: String) {
        showAlertDialog(
            title = getString(R.string.error),
            message = message,
            primaryButton = AlertButton(getString(R.string.ok), AlertButton.AlertButtonStyle.Primary) {
                // Pressing OK on the error dialog requests the code again. No action is passed for
                // Cancel.
                presenter.onSendCodePressed()
            },
            secondaryButton = AlertButton(getString(R.string.cancel), AlertButton.AlertButtonStyle.Secondary),
        )
    }

    /**
     * This empties the error label that showError fills.
     */
    override fun clearError() {
        binding.tvError.text = null
    }

    override fun setCode(code: PhoneCode.Valid) {
        // Only a PhoneCode.Valid is accepted, and its digits are written into the entry view.
        binding.verifyCodeView.setCode(code.code)
    }

    override fun showNextStepLoading() {
        with(binding) {
            // The button and the progress indicator swap places, so exactly one of them is
            // visible.
            nextStepButton.setVisibleOrInvisible(false)
            nextStepProgress.setVisibleOrInvisible(true)
        }
    }

    override fun hideNextStepLoading() {
        with(binding) {
            nextStepButton.setVisibleOrInvisible(true)
            nextStepProgress.setVisibleOrInvisible(false)
        }
    }

    override fun showError(message: String) {
        binding.tvError.text = message
    }

    override fun setNextStepEnabled(enabled: Boolean) {
        binding.nextStepButton.isEnabled = enabled
    }

    /**
     * Moxy keys the presenter by this tag. It calls presenterProvider only when no presenter is
     * stored under that key yet.
     */
    override val presenter: VerifyPresenter by MoxyKtxDelegate(
        mvpDelegate,
        VerifyPresenter::class.java.name + ".presenter"
    ) {
        presenterProvider.get() as VerifyPresenter
    }

    /**
     * Unlike the lazy properties above, this getter reads and casts the bundle value on every
     * access.
     */
    val verificationSpec: VerificationSpec
        get() = requireArguments().getSerializable(KEY_VERIFICATION_SPEC) as VerificationSpec

    companion object {
        private const val KEY_FORM_VERSION = "formVersion"
        private const val KEY_PHONE_NUMBER = "phoneNumber"
        private const val KEY_PREDEFINED_CODE = "predefinedCode"
        private const val KEY_CODE_ALREADY_SENT = "codeAlreadySent"
        private const val KEY_VERIFICATION_SPEC = "verificationSpec"

        /**
         * phoneNumber is nullable here, but the phoneNumber property requires a non-null value
         * when it is read.
         */
        fun newInstance(
            formVersion: RegistrationForm.Version,
            phoneNumber: String?,
            predefinedCode: String?,
            codeAlreadySent: Boolean,
            spec: VerificationSpec,
        ): VerifyFragment {
            val fragment = VerifyFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(KEY_FORM_VERSION, formVersion)
                putString(KEY_PHONE_NUMBER, phoneNumber)
                putString(KEY_PREDEFINED_CODE, predefinedCode)
                putBoolean(KEY_CODE_ALREADY_SENT, codeAlreadySent)
                putSerializable(KEY_VERIFICATION_SPEC, spec)
            }
            return fragment
        }
    }

}
