/*
 * Shows the progress and the outcome of a client-code check-in that its view model runs for the
 * order and code passed as arguments. onViewCreated wires the buttons and subscribes to the view
 * model's states and events on the main thread, and only then calls onAttach. Each state toggles
 * the progress and the error block, and a Done event ends the activity with RESULT_OK. The
 * subscriptions last as long as the view, but the view model's request is disposed only once the
 * activity finishes.
 */
package com.zenberel.delivery.ui.checkin.clientcode

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.databinding.ClientCodeCheckInFragmentBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Provider
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

/**
 * Shows the check-in with the client's code going on; it ends the screen with RESULT_OK once the
 * courier is checked in, or shows why not with a retry.
 */
class ClientCodeCheckInFragment : BaseMvvmFragment<ClientCodeCheckInViewModel>() {

    /**
     * Must be assigned before viewModel is first read; get() is called only once, through the lazy
     * below.
     */
    lateinit var viewModelProvider: Provider<ClientCodeCheckInViewModel>

    override val viewModel: ClientCodeCheckInViewModel by lazy { viewModelProvider.get() }

    private val binding by viewBinding(ClientCodeCheckInFragmentBinding::inflate)

    /**
     * Holds the subscriptions of the current view. It is cleared, not disposed, in onDestroyView,
     * so a later view can add new subscriptions to it.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * requireArguments() throws if the fragment was not built by newInstance, and !! throws if the
     * key is absent; the same holds for code.
     */
    val orderId: String
        get() = requireArguments().getString(ARG_ORDER_ID)!!

    val code: String
        get() = requireArguments().getString(ARG_CODE)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.retryButton.setOnClickListener { viewModel.onRetryClicked() }
        // Finishes without setResult, so the caller gets whatever result was set before, which is
        // RESULT_CANCELED if none was.
        binding.closeButton.setOnClickListener { requireActivity().finish() }
        viewDisposables.add(
            viewModel.observeState().observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
                binding.progress.setVisible(state.isLoading)
                // A non-null error shows the message, retry and close together. For example,
                // State(false, "x") shows all three and hides the progress, while State(true,
                // null) shows only the progress.
                binding.errorText.setVisible(state.error != null)
                binding.errorText.text = state.error
                binding.retryButton.setVisible(state.error != null)
                binding.closeButton.setVisible(state.error != null)
            },
        )
        viewDisposables.add(
            viewModel.observeEvents().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                if (event is ClientCodeCheckInViewModel.Event.Done) {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            },
        )
        // Called once both subscriptions are in place, so whatever the view model emits after
        // starting the check-in reaches this view.
        viewModel.onAttach()
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The view model is cleared, which disposes its request, only when the activity itself is
        // finishing. A destroy for any other reason leaves the request running.
        if (requireActivity().isFinishing) viewModel.onCleared()
        super.onDestroy()
    }

    companion object {
        private const val ARG_ORDER_ID = "order_id"
        private const val ARG_CODE = "code"

        fun newInstance(orderId: String, code: String): ClientCodeCheckInFragment =
            ClientCodeCheckInFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ORDER_ID, orderId)
                    putString(ARG_CODE, code)
                }
            }
    }
}
