package payouthistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.R
import ru.mibetec.model.analytics.events.PayoutHistoryEvents

/**
 * The payout history. Nothing in the code names the call that would list the payouts, so it shows
 * its title only; the source it was opened from is kept in its arguments.
 */
class PayoutHistoryFragment : Fragment() {

    companion object {
        private const val ARG_SOURCE = "args.source"

        fun newInstance(source: PayoutHistoryEvents.Source): PayoutHistoryFragment = PayoutHistoryFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_SOURCE, source) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.payout_history_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).setText(R.string.payout_history_title)
    }
}
