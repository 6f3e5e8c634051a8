/*
 * onViewCreated wires the two buttons and fetches the settings once. calculate and withdraw each
 * read the amount field when clicked and send it as the typed text, without parsing it. Every
 * request is registered with addScreenDisposable and switched to the main thread before it touches
 * views. All failures go to showError, and a successful calculation hides the error again.
 */
package com.zenberel.delivery.ui.profile.wallet.withdrawal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.withdraw.CalculateCommissionRequest
import app.withdraw.WithdrawApi
import app.withdraw.WithdrawMoneyRequest
import app.withdraw.toCommission
import app.withdraw.toWithdrawSettings
import com.zenberel.delivery.R
import io.reactivex.Completable
import javax.inject.Inject
import navigation.Router
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.model.courier.CourierProvider
import schedulers.AppSchedulers

/**
 * The withdrawal from the wallet: the withdrawal settings (the least amount and the commission),
 * the commission of the amount typed, and the withdrawal itself, after which the courier is loaded
 * again (its balance is lower) and the withdrawal closes.
 */
class WithdrawalFragment : BaseFragment() {

    /**
     * All four injected fields must be set before onViewCreated, which uses the API and the
     * formatter straight away.
     */
    @Inject
    lateinit var api: WithdrawApi

    @Inject
    lateinit var courierProvider: CourierProvider

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var currencyFormat: CurrencyFormatUtils

    /**
     * Read anew on each call, so a request always sends what the field holds at that moment; an
     * empty or non-numeric entry is sent unchanged and left to the server to refuse.
     */
    private val amount: String
        get() = requireView().findViewById<EditText>(R.id.amount).text.toString().trim()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.withdrawal_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).setText(R.string.withdrawal_title)
        view.findViewById<View>(R.id.calculate).setOnClickListener { calculate() }
        view.findViewById<View>(R.id.withdraw).setOnClickListener { withdraw() }
        // Only the settings that are present get a line; for example, a least amount and a
        // percentage of 1.5 give two lines, the second showing "1.5" through toString.
        addScreenDisposable(
            api.queryWithdrawSettings()
                .map { it.toWithdrawSettings() }
                .observeOn(AppSchedulers.mainThread())
                .subscribe({ settings ->
                    view.findViewById<TextView>(R.id.settings).text = listOfNotNull(
                        settings.minAmount?.let { getString(R.string.withdrawal_min_amount, currencyFormat.format(it)) },
                        settings.fixedAmount?.let { getString(R.string.withdrawal_fixed_commission, currencyFormat.format(it)) },
                        settings.percentage?.let { getString(R.string.withdrawal_percentage_commission, it.toString()) }
                    ).joinToString("\n")
                }, ::showError)
        )
    }

    /**
     * Each click starts its own request, and an earlier one is not cancelled.
     */
    private fun calculate() {
        addScreenDisposable(
            api.calculateWithdrawCommission(CalculateCommissionRequest(amount))
                .map { it.toCommission() }
                .observeOn(AppSchedulers.mainThread())
                .subscribe({ commission ->
                    showError(null)
                    // Shows the commission and the amount paid out, both formatted as currency.
                    requireView().findViewById<TextView>(R.id.commission).text = getString(
                        R.string.withdrawal_commission,
                        currencyFormat.format(commission.commissionAmount),
                        currencyFormat.format(commission.withdrawalAmount)
                    )
                }, ::showError)
        )
    }

    private fun withdraw() {
        // Disabled first so a second tap cannot send a second withdrawal while this one is in
        // flight.
        requireView().findViewById<View>(R.id.withdraw).isEnabled = false
        addScreenDisposable(
            api.withdraw(WithdrawMoneyRequest(amount))
                .andThen(Completable.defer { courierProvider.refreshCourier() }.onErrorComplete())
                .observeOn(AppSchedulers.mainThread())
                .subscribe({ router.exit() }, {
                    // Only a failed withdrawal re-enables the button, so the user can try again.
                    requireView().findViewById<View>(R.id.withdraw).isEnabled = true
                    showError(it)
                })
        )
    }

    /** The API's message of a refused request, else a general one; null hides the error. */
    private fun showError(error: Throwable?) {
        // Returns quietly when the fragment has no view, so a late result does nothing.
        val text = view?.findViewById<TextView>(R.id.error) ?: return
        text.visibility = if (error == null) View.GONE else View.VISIBLE
        // A null error sets null text, which empties the hidden error line.
        text.text = error?.let { (it as? ApiException)?.error?.message ?: getString(R.string.withdrawal_failed) }
    }
}
