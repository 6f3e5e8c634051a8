/*
 * Abandons one order batch in three steps. onViewCreated loads the abandon reasons under a
 * progress dialog, showReasons puts an AbandonReasonView into the bare container, and that view's
 * abandon callback sends the batch id, the chosen reason's id and the comment. Success resets the
 * order lists and finishes the activity once its dialog closes. Failures are reported in dialogs,
 * and a failed reasons load leaves the screen.
 */
package com.zenberel.delivery.ui.order_batch.abandon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.orders.AbandonReasonView
import javax.inject.Inject
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.utils.observeOnMain
import ru.mibetec.model.order.local.AbandonReason
import ru.mibetec.model.order.local.AbandonReasonResource
import ru.mibetec.model.order_batch.OrderBatchProvider
import ru.mibetec.model.order_list.OrderListProvider
import time.Clock

/**
 * Abandons a whole order batch, as the order's abandon flow does for one order: the reasons are
 * loaded, the courier picks one and may add a comment, and the batch is abandoned with them.
 * Closing the reasons goes back to the batch; after abandoning, the batch's screen is left.
 */
class AbandonOrderBatchFragment : BaseFragment() {

    companion object {
        private const val argOrderBatchId = "order_batch_id"

        fun newInstance(orderBatchId: Long): AbandonOrderBatchFragment =
            AbandonOrderBatchFragment().apply {
                arguments = Bundle().apply { putLong(argOrderBatchId, orderBatchId) }
            }
    }

    @Inject
    lateinit var orderBatchProvider: OrderBatchProvider

    @Inject
    lateinit var orderListProvider: OrderListProvider

    @Inject
    lateinit var clock: Clock

    /**
     * Read lazily from newInstance's argument; an absent argument reads as 0.
     */
    private val orderBatchId: Long by lazy { requireArguments().getLong(argOrderBatchId) }

    /**
     * Lazy so that the injected clock and provider are touched only after injection, since reading
     * a lateinit property earlier throws.
     */
    private val reasons: AbandonReasonResource by lazy {
        AbandonReasonResource(clock) { orderBatchProvider.abandonReasons(orderBatchId) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The doFinally below dismisses it whether loading succeeds, fails or is disposed.
        val progress = DProgressDialog.show(requireContext(), R.string.loadingTitle, R.string.loadingMessage)
        addScreenDisposable(
            reasons.forceReload()
                .observeOnMain()
                .doFinally { progress.dismiss() }
                .subscribe({ showReasons(view as ViewGroup) }, { onReasonsError() })
        )
    }

    private fun showReasons(container: ViewGroup) {
        val reasonView = AbandonReasonView(requireContext(), reasons)
        // The callback's values are cast. The reason may be null, but the comment must be a
        // non-null String or the cast throws.
        reasonView.setOnAbandonPressed { reason, comment ->
            abandon(reason as AbandonReason?, comment as String)
        }
        reasonView.setOnViewCloseListener { parentFragmentManager.popBackStack() }
        container.addView(reasonView)
    }

    private fun onReasonsError() {
        // The fragment may have left before the dialog is dismissed, and parentFragmentManager
        // throws once the fragment is detached, hence the isAdded check.
        showAlertDialog(
            title = getString(R.string.errorTitle),
            message = getString(R.string.errorMessage),
            dismissListener = { if (isAdded) parentFragmentManager.popBackStack() }
        )
    }

    private fun abandon(reason: AbandonReason?, comment: String) {
        // As for one order, no request is sent without a reason.
        if (reason == null) {
            DAlertDialog.showMessage(
                requireContext(),
                getString(R.string.error),
                getString(R.string.abandon_reason_required)
            )
            return
        }
        val progress = DProgressDialog.show(
            requireContext(),
            R.string.abandon_progress_title,
            R.string.abandon_progress_message
        )
        // Sends the reason's id, not the reason itself, together with the comment as typed.
        addScreenDisposable(
            orderBatchProvider.abandonOrderBatch(orderBatchId, reason.id, comment)
                .observeOnMain()
                .doFinally { progress.dismiss() }
                .subscribe(::onAbandoned) { onAbandonError() }
        )
    }

    private fun onAbandoned() {
        // The batch is no longer the courier's, so the lists that showed it are loaded anew.
        orderListProvider.reset()
        // The activity finishes only when the success dialog is dismissed. activity is
        // null-checked because the fragment may already be detached by then.
        showAlertDialog(
            title = getString(R.string.abandonSuccessfulTitle),
            message = getString(R.string.abandon_success_default_message),
            dismissListener = { activity?.finish() }
        )
    }

    /**
     * Only reports the failure; the screen stays as it was.
     */
    private fun onAbandonError() {
        showAlertDialog(
            title = getString(R.string.abandon_error_title),
            message = getString(R.string.abandon_error_message)
        )
    }
}
