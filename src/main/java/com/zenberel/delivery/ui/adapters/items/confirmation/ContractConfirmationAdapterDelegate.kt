/*
 * Declares the confirmation note item and the delegate that shows its text in a row with a single
 * text view.
 */
package com.zenberel.delivery.ui.adapters.items.confirmation

import binding.OneTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

/** A note that the contract waits for the courier to confirm it. */
data class ContractConfirmationItem(
    val text: CharSequence
) : AdapterItem()

/**
 * Claims only ContractConfirmationItem entries in a mixed list, and bind sets the text again for
 * each item a recycled row shows.
 */
fun contractConfirmationDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<ContractConfirmationItem, Any, OneTextBinding>(
        viewBinding = { inflater, parent -> OneTextBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            binding.text.text = item.text
        }
    }
