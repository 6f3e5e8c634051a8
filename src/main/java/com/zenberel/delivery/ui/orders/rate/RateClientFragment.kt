/*
 * Binds the client rating tab to RateClientViewModel. The rating bar, the comment field and the
 * submit button send the courier's input to the model, and each state the model emits is written
 * back to the views on the main thread. render copies the rating and the comment into the widgets
 * only when they differ, and guards stop those copies from being sent back as new input. The
 * binding lives from onCreateView to onDestroyView, while the model is cleared only in onDestroy.
 */
package com.zenberel.delivery.ui.orders.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.zenberel.delivery.databinding.RateClientFragmentBinding
import com.zenberel.delivery.ui.orders.OrderDetailsTab
import com.zenberel.delivery.ui.orders.OrderDetailsTabFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.model.order.local.Order

/**
 * The order details tab where the courier rates the client of a completed order and leaves a
 * comment.
 */
class RateClientFragment : OrderDetailsTabFragment() {

    @Inject
    lateinit var viewModel: RateClientViewModel

    private var binding: RateClientFragmentBinding? = null

    /** Set while [render] writes the comment, so that its watcher does not take the text back. */
    private var isRendering = false

    /**
     * Throws when the fragment was built without arguments or without the id; newInstance is where
     * the id is set.
     */
    val orderId: String
        get() = requireNotNull(requireArguments().getString(ARG_ORDER_ID))

    override val key: OrderDetailsTab.Key
        get() = OrderDetailsTab.Key.RATE_CLIENT

    /** True only when the content is scrolled away from its top. */
    override fun isTabEnabled(): Boolean = view?.canScrollVertically(-1) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RateClientFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireNotNull(binding)
        // Only the user's touches reach the model. A rating that render sets arrives here with
        // fromUser false and is ignored.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) viewModel.setRating(rating.toInt())
        }
        binding.commentInput.doAfterTextChanged { if (!isRendering) viewModel.setComment(it?.toString().orEmpty()) }
        binding.submitButton.setOnClickListener { viewModel.onRateClientPressed() }

        // Both streams are moved to the main thread because render and the snackbar touch views,
        // and both subscriptions are handed to the screen's disposables.
        viewModel.observeState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .let(::addScreenDisposable)
        viewModel.observeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { effect ->
                when (effect) {
                    is RateClientViewModel.ViewEffect.Snack -> showSnackbar(this, effect.message, effect.style)
                }
            }
            .let(::addScreenDisposable)
        // Called after both subscriptions exist, so the model is started only once the screen is
        // listening.
        viewModel.onAttach()
    }

    override fun onDestroyView() {
        // Cleared so that a state arriving after the view is gone finds no binding; render then
        // returns at once.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The model is cleared together with the fragment itself, not with its view.
        viewModel.onCleared()
        super.onDestroy()
    }

    override fun onOrderChanged(newOrder: Order, initialOrder: Order?) {
        // The view model observes the order itself.
    }

    private fun render(state: RateClientState) {
        val binding = binding ?: return
        binding.title.text = state.title
        // The values are compared as whole numbers, so a bar that shows 3.5 against a state of 3
        // is left as it is.
        if (binding.ratingBar.rating.toInt() != state.ratingValue) {
            binding.ratingBar.rating = state.ratingValue.toFloat()
        }
        if (binding.commentInput.text.toString() != state.commentValue) {
            isRendering = true
            binding.commentInput.setText(state.commentValue)
            isRendering = false
        }
        binding.commentInput.hint = state.commentSubmitHint
        // The comment can be edited, and the bar rated, only while commentError says that editing
        // is available. With no commentError, both are locked.
        binding.commentInput.isEnabled = state.commentError?.editAvailable ?: false
        binding.ratingBar.setIsIndicator(state.commentError?.editAvailable != true)
        binding.commentError.isVisible = state.commentError != null
        binding.commentError.text = state.commentError?.errorMessage
        binding.submitButton.isEnabled = state.isSubmitButtonEnabled
        binding.submitProgress.isVisible = state.isSubmitProgressVisible
    }

    companion object {
        private const val ARG_ORDER_ID = "order_id"

        fun newInstance(orderId: String) = RateClientFragment().apply {
            arguments = bundleOf(ARG_ORDER_ID to orderId)
        }
    }
}
