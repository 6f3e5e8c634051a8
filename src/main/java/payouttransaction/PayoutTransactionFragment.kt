/*
 * Receives a payout as a Serializable argument through newInstance. Once its view exists, it
 * writes the amount, the creation time and the status text into three TextViews. The amount uses
 * toPlainString, so no exponent appears: 1.5E+3 shows as 1500.
 */
package payouttransaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.profile.wallet.payout_history.viewmodel.statusText
import ru.mibetec.base.resource.strings.StringsProvider
import ru.mibetec.model.courier.local.PayoutTransaction

/**
 * Shows the payout that it was opened with: its amount, when it was made and its status.
 */
class PayoutTransactionFragment : Fragment() {

    companion object {
        private const val ARG_TRANSACTION = "args.transaction"

        fun newInstance(payoutTransaction: PayoutTransaction): PayoutTransactionFragment = PayoutTransactionFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_TRANSACTION, payoutTransaction) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.payout_transaction_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must come from newInstance; otherwise requireArguments or the non-null cast
        // throws.
        val transaction = requireArguments().getSerializable(ARG_TRANSACTION) as PayoutTransaction
        view.findViewById<TextView>(R.id.amount).text = transaction.amount.toPlainString()
        view.findViewById<TextView>(R.id.created_at).text = transaction.createdAt.toString()
        // The status text needs string resources, so a StringsProvider is built from this
        // fragment's context each time the view is created.
        view.findViewById<TextView>(R.id.status).text = transaction.status.statusText(StringsProvider(requireContext()))
    }
}
