/*
 * Shows the transactions tab of order details. It hosts a TransactionsFragment for the current
 * order in its content container, shows a notice for contract orders and offers an invoice
 * download button only when the order has an invoice. Pressing the button loads the invoice file
 * through InvoiceProvider with a progress indicator, then opens it or shows an error alert. A
 * single loadDisposable ties the download to the view, blocking overlapping downloads and being
 * disposed when the view is destroyed.
 */
package com.zenberel.delivery.ui.orders.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.R
import com.zenberel.delivery.databinding.OrderDetailsTransactionsFragmentBinding
import com.zenberel.delivery.model.order.invoices.InvoiceProvider
import com.zenberel.delivery.ui.orders.OrderDetailsTab
import com.zenberel.delivery.ui.orders.OrderDetailsTabFragment
import com.zenberel.delivery.ui.transactions.TransactionsFragment
import io.reactivex.disposables.Disposable
import java.io.File
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.utils.ioSingle
import ru.mibetec.base.utils.openFile
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.screens.OrderTransactionsScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order

class OrderDetailsTransactionsFragment : OrderDetailsTabFragment() {

    companion object {
        fun newInstance(): OrderDetailsTransactionsFragment {
            return OrderDetailsTransactionsFragment()
        }
    }

    /**
     * Set from outside; both must be assigned before onViewCreated, which reads them.
     */
    internal lateinit var strings: StringResources
    internal lateinit var invoiceProvider: InvoiceProvider

    /**
     * Current invoice download; it is non-null and not disposed while a download is running.
     */
    private var loadDisposable: Disposable? = null

    private val binding by viewBinding(OrderDetailsTransactionsFragmentBinding::inflate)

    override val key: OrderDetailsTab.Key get() = OrderDetailsTab.Key.TRANSACTIONS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the child only on first creation, because after a state restore the child fragment
        // manager already holds the restored child.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.content, TransactionsFragment.newInstance(order.id.toLong()))
                .commit()
        }

        binding.notice.text = strings.getString(R.string.task_details_tab_costs_notice)
        binding.notice.setVisible(order.isContractOrder)

        binding.downloadInvoiceButton.text = strings.getString(R.string.task_details_tab_download_invoice)
        binding.downloadInvoiceButton.setOnClickListener { loadOrderInvoice() }
        binding.downloadInvoiceButton.setVisible(order.hasInvoice())
    }

    /**
     * Only the invoice button follows order updates; the notice keeps the visibility set in
     * onViewCreated.
     */
    override fun onOrderChanged(order: Order, oldOrder: Order?) {
        binding.downloadInvoiceButton.setVisible(order.hasInvoice())
    }

    /**
     * True only when the content can still scroll up, that is, when it is scrolled away from the
     * top.
     */
    override fun isTabEnabled() = binding.content.canScrollVertically(-1)

    override fun createScreen(): Screen = OrderTransactionsScreen(order.id)

    override fun onDestroyView() {
        // Cancels a pending download before the view goes away, so its result handlers do not
        // reach a destroyed view.
        loadDisposable?.dispose()
        loadDisposable = null
        super.onDestroyView()
    }

    private fun loadOrderInvoice() {
        // Starts a download only when none has started or the last one has finished or been
        // disposed.
        if (loadDisposable == null || loadDisposable!!.isDisposed) {
            loadDisposable = invoiceProvider.loadInvoice(order.orderId)
                .ioSingle()
                .doOnSubscribe { binding.progress.setVisible(true) }
                .doFinally { binding.progress.setVisible(false) }
                .subscribe({ openInvoice(it) }) { showError() }
        }
    }

    private fun showError() {
        showAlertDialog(message = getString(R.string.order_details_error_alert_title))
    }

    private fun openInvoice(file: File) {
        openFile(file)
    }
}
