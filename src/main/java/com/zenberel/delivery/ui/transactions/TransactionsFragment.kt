/*
 * Shows the money movements of one order. The order id is taken from the fragment's arguments. The
 * presenter drives the screen through four view calls: loading, error, list and empty. Each of
 * them goes through show(), which makes exactly one of the progress, list, empty view or retry
 * button visible. The retry button asks the presenter to load again.
 */
package com.zenberel.delivery.ui.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenberel.delivery.R
import com.zenberel.delivery.databinding.TransactionsFragmentBinding
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.viewBinding

/** The money movements of one order; a failed load offers a retry. */
class TransactionsFragment : BaseMoxyFragment<TransactionsPresenter>(), TransactionsView {

    companion object {
        private const val ARG_ORDER_ID = "args.order_id"

        /**
         * Putting the id in the arguments Bundle keeps it across recreation.
         */
        fun newInstance(orderId: Long): TransactionsFragment = TransactionsFragment().apply {
            arguments = Bundle().apply { putLong(ARG_ORDER_ID, orderId) }
        }
    }

    /**
     * getLong returns 0 if the argument is missing.
     */
    val orderId: Long by lazy { requireArguments().getLong(ARG_ORDER_ID) }

    override val presenter: TransactionsPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(TransactionsFragmentBinding::inflate)
    /**
     * Created once with the fragment, so its items outlive a recreated view.
     */
    private val adapter = TransactionsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.retryButton.setText(R.string.retry)
        binding.retryButton.setOnClickListener { presenter.reloadTransactions() }
    }

    override fun showLoading() = show(progress = true)

    /**
     * The error itself is not shown; only the retry button appears.
     */
    override fun displayTransactionsLoadingError(error: Throwable) = show(retry = true)

    override fun showTransactions(items: List<AdapterItem>) {
        adapter.setItems(items)
        show(list = true)
    }

    /**
     * Clears the rows as well as hiding the list, so old rows cannot appear when the list is shown
     * again.
     */
    override fun showEmpty() {
        adapter.setItems(emptyList())
        show(empty = true)
    }

    /**
     * Every flag defaults to false, so each call hides whatever it does not name. Example:
     * showLoading() leaves only the progress visible.
     */
    private fun show(progress: Boolean = false, list: Boolean = false, empty: Boolean = false, retry: Boolean = false) {
        binding.progress.isVisible = progress
        binding.recyclerView.isVisible = list
        binding.emptyView.isVisible = empty
        binding.retryButton.isVisible = retry
    }
}
