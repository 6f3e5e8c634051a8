/*
 * Shows a picker of time choices supplied by SingleTapBookingPresenter and switches among three
 * screen states: loading, picker, and message. Each show method sets which of the background,
 * message, picker and progress views appear, and enables the button only while the picker has
 * choices. A button click sends the picker's current position back to the presenter. The presenter
 * then uses that position as an index into its own list and may call openChat.
 */
package com.zenberel.delivery.ui.orders.available.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.databinding.SingleTapBookingFragmentBinding
import session.Chat
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.viewBinding

class SingleTapBookingFragment : BaseMoxyFragment<SingleTapBookingPresenter>(), SingleTapBookingView {

    private val binding by viewBinding(SingleTapBookingFragmentBinding::inflate)

    override val presenter: SingleTapBookingPresenter by moxyPresenter { presenterProvider.get() }

    override fun showLoading() {
        // The button is disabled while loading so that no position can be sent before the
        // presenter has a list to index into.
        setVisibleOrInvisible(binding.background, false)
        setVisibleOrInvisible(binding.message, false)
        setVisibleOrInvisible(binding.picker, false)
        setVisibleOrInvisible(binding.progress, true)
        binding.button.isEnabled = false
    }

    override fun showVariants(variants: List<String>) {
        setVisibleOrInvisible(binding.background, true)
        setVisibleOrInvisible(binding.message, false)
        setVisibleOrInvisible(binding.picker, true)
        setVisibleOrInvisible(binding.progress, false)
        binding.button.isEnabled = true
        binding.picker.apply {
            minValue = 0
            // Picker positions run from 0 to size - 1 and map one to one onto the presenter's
            // list, so 3 variants give positions 0, 1 and 2. The presenter calls this only with a
            // non-empty list, which keeps maxValue at 0 or above.
            maxValue = variants.size - 1
            setFormatter(VariantFormatter(variants))
            wrapSelectorWheel = false
        }
    }

    override fun showMessage(text: String) {
        setVisibleOrInvisible(binding.background, false)
        setVisibleOrInvisible(binding.message, true)
        setVisibleOrInvisible(binding.picker, false)
        setVisibleOrInvisible(binding.progress, false)
        binding.message.text = text
        // The button stays disabled here because this state is used for load failures and empty
        // results, where there is nothing to select.
        binding.button.isEnabled = false
    }

    override fun setButtonText(text: String) {
        binding.button.text = text
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            // The value passed is the raw picker position, not the label shown for it.
            presenter.onVariantSelected(binding.picker.value)
        }
        binding.picker.wrapSelectorWheel = false
    }

    override fun openChat(chat: Chat, initialMessage: String) {
        chat.startChat(requireContext(), initialMessage)
    }

    override fun showTitle(text: String) {
        binding.title.text = text
    }
}
