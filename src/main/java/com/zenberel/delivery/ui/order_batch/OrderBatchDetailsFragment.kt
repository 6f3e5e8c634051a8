/*
 * Shows one order batch as a map in a child fragment, with a draggable bottom panel over it that
 * holds a list of batch items and an action button. The fragment is the view half of a presenter
 * pair: clicks and dialog choices go to the presenter, which calls back into the show, hide and
 * open methods here. After every layout pass, updateBottomPanelHeights recomputes the panel's snap
 * heights, then the map height and the list's bottom padding. Panel moves and list scrolls both
 * re-run the map height and shadow updates. A screen wake lock is held only between the
 * presenter's acquire and release calls.
 */
package com.zenberel.delivery.ui.order_batch

import adapters.OrderBatchDetailsAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchFragment
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.utils.isTouchOn
import databinding.OrderBatchDetailsFragmentBinding
import resources.Localizations
import app.resources.ResourceIds
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseFragment2
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.setPaddings
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.screens.OrderBatchDetailsScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_list.local.RefreshId
import kotlin.math.roundToInt

class OrderBatchDetailsFragment :
    BaseFragment2<OrderBatchDetailsView, OrderBatchDetailsPresenter>(),
    OrderBatchDetailsView {

    companion object {
        private const val argOrderBatchId =
            "order_batch_id"
        private const val argOrderBatchListRefreshId =
            "order_batch_list_refresh_id"

        /**
         * Builds the fragment with its arguments; orderBatchId and orderBatchListRefreshId read
         * them back lazily under the same keys.
         */
        fun newInstance(
            orderBatchId: Long,
            orderBatchListRefreshId: RefreshId?
        ): OrderBatchDetailsFragment =
            OrderBatchDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(argOrderBatchId, orderBatchId)
                    putSerializable(argOrderBatchListRefreshId, orderBatchListRefreshId)
                }
            }
    }

    val orderBatchId: Long by lazy {
        // The id is stored with putSerializable as a boxed Long, which getLong can read back. The
        // !! fails only when the fragment was created with no arguments at all.
        arguments?.getLong(argOrderBatchId)!!
    }

    val orderBatchListRefreshId: RefreshId? by lazy {
        // The safe cast gives null when the key is absent or holds another type.
        arguments?.getSerializable(argOrderBatchListRefreshId) as? RefreshId
    }

    private val binding: OrderBatchDetailsFragmentBinding by viewBinding(OrderBatchDetailsFragmentBinding::inflate)


    /**
     * Created with the fragment, before any view exists; presenter is only looked up when an item
     * is actually clicked.
     */
    private val adapter = OrderBatchDetailsAdapter {
        presenter.onItemClicked(it)
    }


    /**
     * Holds the dialog created by showProgress so that dismissProgress can close it later; it is
     * null whenever no progress dialog is open.
     */
    private var progressDialog: DProgressDialog? = null
    /**
     * Built on first use, so that first use must happen while the fragment is attached. Because
     * the lock is not reference counted, one release frees it however many times it was acquired.
     */
    private val screenWakeLock: PowerManager.WakeLock by lazy {
        val pm = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        return@lazy pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "activeOrderBatch:screen").apply {
            setReferenceCounted(false)
        }
    }

    /**
     * Registered in onViewCreated and removed in onDestroyView, so it runs after every layout pass
     * of the content container.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateBottomPanelHeights()
    }

    private fun updateBottomPanelHeights() {
        // The layout callback can arrive when the fragment has no view, and binding refers to that
        // view.
        if (view == null) return

        binding.bottomPanel.apply {
            val dragAreaHeight = binding.dragArea.height
            val actionButtonHeight = binding.actionButtonContainer.height
            val maxDragAreaHeight = this@OrderBatchDetailsFragment.dpToPxInt(72)

            // Collapsed height is the drag area, plus the action button, plus 72dp. For example, a
            // 48px drag area and a 150px button at density 2 give 48 + 150 + 144 = 342px.
            minHeight = dragAreaHeight + actionButtonHeight + maxDragAreaHeight

            // The middle stop lies halfway between min and max in integer pixels: with max 1000
            // and min 342 it is 342 + 658 / 2 = 671.
            middleHeight = minHeight + ((maxHeight - minHeight) / 2)
        }

        // The map and the list padding both depend on the heights just set, so they must be
        // recomputed after them.
        updateMapHeight()
        updateDetailsPadding()
    }

    private fun onCollapseClick(view: View) {
        presenter.onCollapseClicked()
    }

    private fun onExpandClick(view: View) {
        presenter.onExpandClicked()
    }
    private fun onDetailsClick(view: View) {
        presenter.onDetailsClicked()
    }

    private fun onAbandonConfirmed(dialog: DialogInterface, index: Int) {
        presenter.onAbandonConfirmed()
    }

    private fun onActionButtonClick(button: OrderBatchDetailsActionButton, view: View) {
        presenter.onActionButtonClicked(button)
    }

    override fun showTitle(title: CharSequence) {
        binding.titleView.text = title
    }

    override fun closeScreen() {
        requireActivity().finish()
    }

    override fun showAlert(title: CharSequence, message: CharSequence) {
        showAlertDialog(
            title = title,
            message = message
        )
    }

    override fun showSuccessMessage(message: String) {
        showSnackbar(message = message, style = SnackbarPlus.Style.SUCCESS)
    }

    override fun showLoading() {
        binding.contentLayout.visibility = View.GONE
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
    }

    override fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun openOrderDetails(order: Order) {
        requireContext().startActivity(OrderDetailsActivity.intentFromBatch(requireContext(), order.id))
    }

    /**
     * The padding set here uses the container's current height. The global layout listener applies
     * it again once the new button has been measured.
     */
    override fun showActionButton(button: OrderBatchDetailsActionButton) {
        binding.actionButtonContainer.visibility = View.VISIBLE

        updateDetailsPadding()

        // Exactly one of the primary and danger buttons is visible, chosen by the style; the
        // chosen button then gets the title.
        val actionButton = when (button.style) {
            OrderBatchDetailsActionButton.Style.PRIMARY -> binding.primaryActionButton.apply {
                visibility = View.VISIBLE
                binding.dangerActionButton.visibility = View.GONE
            }
            OrderBatchDetailsActionButton.Style.DANGER -> binding.dangerActionButton.apply {
                binding.primaryActionButton.visibility = View.GONE
                visibility = View.VISIBLE
            }
        }.apply {
            text = button.title
        }

        binding.actionDescriptionView.setTextOrHide(button.description)

        // The listener is replaced on each call, so a click always reports the most recently shown
        // button.
        actionButton.setOnClickListener { onActionButtonClick(button, it) }
    }


    override fun showAbandonWarning(
        title: CharSequence,
        message: CharSequence,
        positiveButton: CharSequence,
        negativeButton: CharSequence
    ) {
        // Only the positive button reports to the presenter; the negative button has no action
        // attached.
        showAlertDialog(
            title = title,
            message = message,
            positiveButton = AlertButton(positiveButton, AlertButton.Style.Positive) {
                presenter.onAbandonWarningAccepted()
            },
            negativeButton = AlertButton(
                title = negativeButton,
                style = AlertButton.Style.Negative
            )
        )
    }

    override fun showProgress() {
        progressDialog = DProgressDialog.create(this.context, null, getString(Localizations.order_list_accept_progress))
        progressDialog?.show()
    }

    override fun showError(message: String) {
        showAlertDialog(
            title = getString(Localizations.order_list_accept_error),
            message = message
        )
    }

    override fun openAbandon(orderBatchId: Long) {
        navigator.navigateTo(
            AbandonOrderBatchFragment.newInstance(orderBatchId),
        )
    }

    override fun showOrderBatchItems(items: List<Any>) {
        adapter.submitList(items)
    }

    override fun screen(): Screen = OrderBatchDetailsScreen(orderBatchId)

    override fun hideActionButton() {
        binding.actionButtonContainer.visibility = View.GONE

        updateDetailsPadding()
    }

    /**
     * Any dismissal of this dialog finishes the hosting activity.
     */
    override fun showCriticalError(message: String) {
        showAlertDialog(
            title = getString(Localizations.order_list_accept_error),
            message = message,
            dismissListener = {
                closeScreen()
            }
        )
    }

    override fun showConfirmDialog(
        title: CharSequence,
        message: CharSequence,
        positiveButton: CharSequence,
        negativeButton: CharSequence
    ) {
        // Unlike the other dialogs, this one is built directly; its positive button goes through
        // onAbandonConfirmed to the presenter.
        val dialog = AlertDialogBuilder().apply {
            this.title = title
            this.message = message
            setPositiveButton(positiveButton, ::onAbandonConfirmed)
            setNegativeButton(negativeButton, null)
        }.create().let { DAlertDialog(requireContext(), it) }

        dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onDestroyView() {
        // Removed before super so that binding still refers to the live view.
        binding.contentContainer.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            collapseButton.setOnClickListener(::onCollapseClick)
            titleView.setOnClickListener(::onExpandClick)
            detailsButton.setOnClickListener(::onDetailsClick)
            // The panel asks this callback whether a touch should scroll the list instead of
            // dragging the panel.
            bottomPanel.setCanChildScrollUpCallback { _, ev -> checkScrollUpForTouch(ev) }
            // The middle stop is zero and the panel collapsed until the first layout pass supplies
            // real heights.
            bottomPanel.middleHeight = 0
            bottomPanel.collapse(animated = false)
            // Moving the panel changes how much map is visible and whether the panel is expanded,
            // which in turn changes the action button's shadow.
            bottomPanel.setOnPositionChangedCallback {
                updateMapHeight()
                updateShadows()
            }
            contentContainer.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            detailsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            detailsRecyclerView.adapter = adapter
            // Scrolling decides whether the list is at its top or bottom, and both shadows depend
            // on that.
            detailsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateShadows()
                }
            })
        }
    }

    override fun showMap() {
        binding.bottomPanel.visibility = View.VISIBLE
        binding.actionButtonContainer.visibility = View.VISIBLE

        childFragmentManager.apply {
            // The check stops repeated showMap calls, or a child fragment restored by the system,
            // from adding a second map.
            if (findFragmentById(ResourceIds.map_container) != null) return@apply
            beginTransaction().apply {
                add(ResourceIds.map_container, OrderBatchDetailsMapFragment.newInstance(orderBatchId), "map")
                commit()
            }
        }

        updateMapHeight()
    }

    override fun acquireWakeLock() {
        if (!screenWakeLock.isHeld) {
            // The timeout is 1000 × 60 × 30 = 1,800,000 ms, so the lock lapses after 30 minutes
            // even if releaseWakeLock is never called.
            screenWakeLock.acquire(1_000L * 60 * 30)
        }
    }

    override fun releaseWakeLock() {
        if (screenWakeLock.isHeld) {
            screenWakeLock.release()
        }
    }

    // Touches in the top 72dp of the list are left to the panel's own dragging.
    private fun checkScrollUpForTouch(ev: MotionEvent): Boolean {
        // The result is true only when the touch is on the list, below its top strip, and the list
        // can still scroll up. For example, with the list top at screen y 400 and 72dp as 144px,
        // touches at y 400–543 return false even if the list can scroll.
        val rawY = ev.rawY.roundToInt()

        val detailsLocation = IntArray(2)
        binding.detailsRecyclerView.getLocationOnScreen(detailsLocation)

        val canScroll = when {
            rawY >= detailsLocation[1] && rawY < (detailsLocation[1] + dpToPxInt(72)) -> false
            ev.isTouchOn(binding.detailsRecyclerView) -> binding.detailsRecyclerView.canScrollVertically(-1)
            else -> false
        }

        return canScroll
    }

    private fun updateShadows() {
        updateDragAreaElevation()
        updateActionButtonElevation()
    }

    /**
     * The drag area casts a 16dp shadow only while list content is scrolled away under it; at the
     * top it lies flat.
     */
    private fun updateDragAreaElevation() {
        val shadowElevation = dpToPx(16f)

        if (!binding.detailsRecyclerView.canScrollVertically(-1)) {
            binding.dragArea.animateElevation(0f)
        } else {
            binding.dragArea.animateElevation(shadowElevation)
        }
    }

    /**
     * Outside the expanded state the button always sits 16dp above the panel. When expanded, it
     * drops to the panel's own elevation once the list cannot scroll further down, because no
     * content is then hidden beneath it.
     */
    private fun updateActionButtonElevation() {
        val actionElevation: Float =
            binding.bottomPanel.elevation + this@OrderBatchDetailsFragment.dpToPx(16f)

        val moveable = binding.detailsRecyclerView.canScrollVertically(1)

        if (binding.bottomPanel.position != BottomPanel.Position.EXPANDED) {
            binding.actionButtonContainer.animateElevation(actionElevation)
        } else {
            if (!moveable) {
                binding.actionButtonContainer.animateElevation(binding.bottomPanel.elevation)
            } else {
                binding.actionButtonContainer.animateElevation(actionElevation)
            }
        }
    }

    /**
     * The bottom padding matches the action button container so the last list items can scroll out
     * from behind it; with the container hidden, the padding is zero.
     */
    private fun updateDetailsPadding() {
        if (binding.actionButtonContainer.visibility == View.VISIBLE) {
            binding.detailsContainer.setPaddings(bottom = binding.actionButtonContainer.height)
        } else {
            binding.detailsContainer.setPaddings(bottom = 0)
        }
    }

    /**
     * A 300ms animation whose update listener sets the elevation by hand from the value captured
     * at the start. It returns at once when the target already equals the current value.
     */
    private fun View.animateElevation(to: Float) {
        val from = this.elevation

        if (from == to) return

        this.clearAnimation()
        this.animate()
            .setDuration(300L)
            .setUpdateListener {
                this.updateElevation(
                    from,
                    to,
                    it
                )
            }
            .start()
    }

    private fun View.updateElevation(from: Float, to: Float, valueAnimator: ValueAnimator) {
        // Linear interpolation: going from 0 to 32 at fraction 0.25 gives 0 + 32 × 0.25 = 8.
        val value = from + (to - from) * valueAnimator.animatedFraction
        this.elevation = value
    }

    /**
     * Does nothing until the map fragment has been added by showMap. It passes the map area's
     * height together with the panel height for the current stop, so the map can fit the part left
     * uncovered.
     */
    private fun updateMapHeight() {
        val mapFragment = childFragmentManager.findFragmentById(ResourceIds.map_container)
                as? OrderBatchDetailsMapFragment ?: return

        when (binding.bottomPanel.position) {
            BottomPanel.Position.COLLAPSED -> mapFragment.updateMapHeight(
                binding.mapLayout.height,
                binding.bottomPanel.minHeight
            )
            BottomPanel.Position.MIDDLE -> mapFragment.updateMapHeight(
                binding.mapLayout.height,
                binding.bottomPanel.middleHeight
            )
            // The expanded state leaves the map height as it was.
            BottomPanel.Position.EXPANDED -> return
        }
    }
}
