/*
 * Loads the courier's payouts from the API and lists them as tappable text rows. A tap navigates
 * to the screen that the wallet view model builds for that payout. The load starts in
 * onViewCreated, and its subscription is registered through addScreenDisposable. Results and
 * errors are handled on the main thread, and a failure shows the error text.
 */
package payouthistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.profile.wallet.flow.viewmodel.WalletViewModel
import com.zenberel.delivery.ui.profile.wallet.payout_history.viewmodel.statusText
import javax.inject.Inject
import navigation.Router
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.model.analytics.events.PayoutHistoryEvents
import schedulers.AppSchedulers

/**
 * The payout history: each payout's amount and the text of its status; a tap opens the payout.
 * The source it was opened from is kept in its arguments.
 */
class PayoutHistoryFragment : BaseFragment() {

    companion object {
        private const val ARG_SOURCE = "args.source"

        fun newInstance(source: PayoutHistoryEvents.Source): PayoutHistoryFragment = PayoutHistoryFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_SOURCE, source) }
        }
    }

    @Inject
    lateinit var api: PayoutHistoryApi

    @Inject
    lateinit var screens: WalletViewModel

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var strings: StringResources

    @Inject
    lateinit var currencyFormat: CurrencyFormatUtils

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.payout_history_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).setText(R.string.payout_history_title)
        val items = view.findViewById<LinearLayout>(R.id.items)
        val error = view.findViewById<TextView>(R.id.error)
        // A null payout list becomes empty, so a reply without payouts clears the rows and adds
        // none.
        addScreenDisposable(
            api.getPayoutTransactions()
                .map { it.payoutTransactions.orEmpty() }
                .observeOn(AppSchedulers.mainThread())
                .subscribe({ transactions ->
                    items.removeAllViews()
                    // Rows are rebuilt from scratch on each success. Each row shows the formatted
                    // amount, then a space, then the status text.
                    transactions.forEach { transaction ->
                        items.addView(TextView(requireContext()).apply {
                            text = "${currencyFormat.format(transaction.amount)} ${transaction.status.statusText(strings)}"
                            // The screen is built on each tap from the transaction this row was
                            // made for.
                            setOnClickListener { router.navigateTo(screens.createPayoutTransactionScreen(transaction)) }
                        })
                    }
                }, {
                    // On error, rows from earlier are left as they are, and only the error text is
                    // made visible.
                    error.visibility = View.VISIBLE
                    error.setText(R.string.payout_history_failed)
                })
        )
    }
}
