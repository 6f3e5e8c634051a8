/*
 * Shows the screen where the courier enters the code and leaves the work to the presenter. Text
 * edits and taps on submit and resend go to the presenter, which drives every visible change back
 * through the CodeCheckInView methods. The arguments from newInstance are read on demand through
 * nullable getters. A successful check-in ends in a non-cancelable dialog whose dismissal closes
 * the activity with RESULT_OK. Errors show in an alert and leave the screen open.
 */
package com.zenberel.delivery.ui.checkin.code

import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.zenberel.delivery.databinding.CodeCheckInFragmentBinding
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

/**
 * The courier types the code that the recipient was sent; the presenter checks in with it and
 * can send the code again.
 */
class CodeCheckInFragment : BaseMoxyFragment<CodeCheckInPresenter>(), CodeCheckInView {

    /**
     * Created by Moxy through presenterProvider when first needed; Moxy, not this fragment, owns
     * its lifetime.
     */
    override val presenter: CodeCheckInPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(CodeCheckInFragmentBinding::inflate)

    /**
     * These getters return null when there are no arguments; they do not throw.
     */
    val orderId: String?
        get() = arguments?.getString(ARG_ORDER_ID)

    val addressId: String?
        get() = arguments?.getString(ARG_ADDRESS_ID)

    val courierLocation: Location?
        get() = arguments?.getParcelable(ARG_COURIER_LOCATION)

    /**
     * containsKey tells an absent value from a stored 0: without minutes this is null, and with 0
     * stored it is 0.
     */
    val paidWaitingMinutes: Int?
        get() = arguments?.takeIf { it.containsKey(ARG_PAID_WAITING_MINUTES) }?.getInt(ARG_PAID_WAITING_MINUTES)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every change, including one made by setCodeText, is sent to the presenter as a string; a
        // null Editable becomes an empty code.
        binding.codeEdit.doAfterTextChanged { presenter.setCode(it?.toString().orEmpty()) }
        binding.submitButton.setOnClickListener { presenter.submitCode() }
        binding.resendButton.setOnClickListener { presenter.sendCode() }
    }

    override fun showLoading() {
        binding.loadingProgress.setVisible(true)
    }

    /**
     * Hides the loading indicator so only the alert remains, and the screen stays open.
     */
    override fun showError(message: String) {
        binding.loadingProgress.setVisible(false)
        showAlertDialog(this, message = message)
    }

    /** The check-in went through: its result is shown, and closing it ends the screen. */
    override fun showCheckInResult(title: String?, description: String?, isEnableReward: Boolean) {
        binding.loadingProgress.setVisible(false)
        // The dialog is created non-cancelable. When it is dismissed, the activity gets RESULT_OK
        // and finishes; the null-safe calls skip this if the fragment is no longer attached to its
        // activity.
        showAlertDialog(
            this,
            title = title,
            message = description,
            cancelable = false,
            onDismiss = {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            },
        )
    }

    override fun setCodeText(code: String) {
        // Equal text is not set again, so a value the presenter echoes back does not fire the text
        // watcher, call setCode once more or move the cursor.
        if (binding.codeEdit.text.toString() != code) binding.codeEdit.setText(code)
    }

    override fun setTitle(title: String) {
        binding.titleView.text = title
    }

    override fun setPhoneText(text: String) {
        binding.phoneView.text = text
    }

    override fun setCodeHint(hint: String) {
        binding.codeEdit.hint = hint
    }

    override fun setResendHint(hint: String) {
        binding.resendHintView.text = hint
    }

    /**
     * The submit button and its progress are toggled by separate calls, and so are the resend
     * button, its progress and its timer. Which of them show together is up to the presenter.
     */
    override fun showSubmitProgress() = binding.submitProgress.setVisible(true)

    override fun hideSubmitProgress() = binding.submitProgress.setVisible(false)

    override fun showSubmitButton() = binding.submitButton.setVisible(true)

    override fun hideSubmitButton() = binding.submitButton.setVisible(false)

    override fun showResendButton() = binding.resendButton.setVisible(true)

    override fun hideResendButton() = binding.resendButton.setVisible(false)

    override fun showResendTimer() = binding.resendTimerView.setVisible(true)

    override fun hideResendTimer() = binding.resendTimerView.setVisible(false)

    override fun showResendProgress() = binding.resendProgress.setVisible(true)

    override fun hideResendProgress() = binding.resendProgress.setVisible(false)

    override fun setResendTimerText(text: String) {
        binding.resendTimerView.text = text
    }

    companion object {
        private const val ARG_ORDER_ID = "order_id"
        private const val ARG_ADDRESS_ID = "address_id"
        private const val ARG_COURIER_LOCATION = "courier_location"
        private const val ARG_PAID_WAITING_MINUTES = "paid_waiting_minutes"

        fun newInstance(
            orderId: String,
            addressId: String,
            courierLocation: Location?,
            paidWaitingMinutes: Int?,
        ): CodeCheckInFragment =
            CodeCheckInFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ORDER_ID, orderId)
                    putString(ARG_ADDRESS_ID, addressId)
                    putParcelable(ARG_COURIER_LOCATION, courierLocation)
                    // Stored only when given, which matches the containsKey check in
                    // paidWaitingMinutes.
                    paidWaitingMinutes?.let { putInt(ARG_PAID_WAITING_MINUTES, it) }
                }
            }
    }
}
