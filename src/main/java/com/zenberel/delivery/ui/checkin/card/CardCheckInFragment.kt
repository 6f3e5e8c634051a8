/*
 * The presenter drives the payment and calls back through CardCheckInView. The fragment turns
 * startCheckIn into an activity launch of the terminal, maps the terminal's result code to
 * presenter calls, and draws each state with one button per action. Its arguments carry the
 * payment, the optional amount and, once the screen is saved, the presenter's state, which the
 * presentation module reads back to rebuild the presenter.
 */
package com.zenberel.delivery.ui.checkin.card

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.zenberel.delivery.databinding.CardCheckInFragmentBinding
import com.zenberel.delivery.model.cod.CodPayment
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseFragment2
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

/**
 * The card payment at check-in, shown in the order screen: it hands the payment to the card
 * terminal app and shows where the payment stands, with the actions the courier can take.
 */
class CardCheckInFragment : BaseFragment2<CardCheckInView, CardCheckInPresenter>(), CardCheckInView {

    private val binding by viewBinding(CardCheckInFragmentBinding::inflate)

    /**
     * Read from the arguments on each access; requireArguments throws if the fragment was built
     * without them.
     */
    val payment: CodPayment.Card
        get() = requireArguments().getSerializable(ARG_PAYMENT) as CodPayment.Card

    /**
     * The key is set only for a non-null amount, so an amount left out reads back as null rather
     * than 0.
     */
    val codAmount: Int?
        get() = requireArguments().takeIf { it.containsKey(ARG_COD_AMOUNT) }?.getInt(ARG_COD_AMOUNT)

    /**
     * The state kept in the arguments when the screen was saved, or Undefined for a new one; the
     * arguments outlive the fragment's recreation.
     */
    val savedState: CardCheckInState
        get() = requireArguments().getSerializable(STATE_CHECK_IN) as? CardCheckInState ?: CardCheckInState.Undefined

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored in the arguments, not in outState, because savedState reads it from there when
        // the presenter is built again.
        requireArguments().putSerializable(STATE_CHECK_IN, presenter.currentState())
    }

    override fun startCheckIn(data: String) {
        // If no app can open the URI, the presenter gets an error with no message.
        try {
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(data)), REQUEST_TERMINAL)
        } catch (e: ActivityNotFoundException) {
            presenter.onCheckInError(null)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results of other requests go to the base class untouched.
        if (requestCode != REQUEST_TERMINAL) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // RESULT_OK finishes and RESULT_CANCELED cancels; any other code is an error carrying the
        // terminal's error extra, which may be null.
        when (resultCode) {
            Activity.RESULT_OK -> presenter.onCheckInFinished()
            Activity.RESULT_CANCELED -> presenter.onCheckInCancelled()
            else -> presenter.onCheckInError(data?.getStringExtra(EXTRA_ERROR))
        }
    }

    override fun showState(icon: Int, title: String, message: CharSequence, actions: List<CardCheckInView.ActionButton>) {
        binding.stateIcon.setImageResource(icon)
        binding.stateTitle.text = title
        binding.stateMessage.text = message
        // Cleared first, so each state shows only its own buttons.
        binding.actionsContainer.removeAllViews()
        actions.forEach { button ->
            binding.actionsContainer.addView(
                Button(requireContext()).apply {
                    text = button.title
                    setOnClickListener { presenter.performAction(button.action) }
                },
            )
        }
    }

    override fun showBlockingProgress() {
        binding.blockingProgress.setVisible(true)
    }

    override fun hideBlockingProgress() {
        binding.blockingProgress.setVisible(false)
    }

    override fun showError(message: String) {
        showAlertDialog(this, message = message)
    }

    /** The card payment is over: the fragment leaves the order screen. */
    override fun close() {
        // Allows the commit after the state is saved; the removal may then be lost from that saved
        // state.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        private const val ARG_PAYMENT = "args.payment"
        private const val ARG_COD_AMOUNT = "args.cod_amount"
        private const val STATE_CHECK_IN = "state.card_check_in"
        private const val EXTRA_ERROR = "error"
        private const val REQUEST_TERMINAL = 125

        fun newInstance(card: CodPayment.Card, codAmount: Int?): CardCheckInFragment =
            CardCheckInFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PAYMENT, card)
                    codAmount?.let { putInt(ARG_COD_AMOUNT, it) }
                }
            }
    }
}
