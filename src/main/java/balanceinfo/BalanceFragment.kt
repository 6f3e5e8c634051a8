/*
 * Shows a balance amount that travels in the fragment's arguments as a serializable BigDecimal, so
 * it outlives recreation of the fragment. newInstance stores the amount, or null for an unknown
 * balance. onViewCreated reads it back and fills the title and amount views.
 */
package balanceinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.R
import com.zenberel.delivery.model.balance.local.Balance
import java.math.BigDecimal

/**
 * Shows the balance that it was opened with; an unknown balance shows no amount.
 */
class BalanceFragment : Fragment() {

    companion object {
        private const val ARG_AMOUNT = "args.amount"

        fun newInstance(balance: Balance?): BalanceFragment = BalanceFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_AMOUNT, balance?.amount) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.balance_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val amount = requireArguments().getSerializable(ARG_AMOUNT) as BigDecimal?
        view.findViewById<TextView>(R.id.title).setText(R.string.account_balance)
        // toPlainString avoids exponent notation, so 1E+3 shows as 1000; a null amount leaves the
        // view empty.
        view.findViewById<TextView>(R.id.amount).text = amount?.toPlainString().orEmpty()
    }
}
