/*
 * Shows an order's transactions as one RecyclerView list that mixes two item types. Each type is
 * handled by its own view-binding delegate: TransactionItem rows and TransactionHeaderItem
 * headers. BaseAdapter receives the two delegates and a diff callback for updating the list.
 */
package com.zenberel.delivery.ui.transactions

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.databinding.TransactionHeaderItemBinding
import com.zenberel.delivery.databinding.TransactionItemBinding
import items.TransactionHeaderItem
import items.TransactionItem
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseAdapter

/** The transactions of an order under their date headers. */
class TransactionsAdapter : BaseAdapter(transactionDelegate(), transactionHeaderDelegate()) {

    override fun createDiffCallback(): DiffUtil.ItemCallback<AdapterItem> = ItemDiffCallback()
}

/**
 * The delegate is picked by item type, so only TransactionItem entries reach this binding.
 * amountColor is a color resource that ContextCompat resolves against the row's context.
 */
private fun transactionDelegate() =
    adapterDelegateViewBinding<TransactionItem, AdapterItem, TransactionItemBinding>(
        viewBinding = { inflater, parent -> TransactionItemBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            binding.description.text = item.description
            binding.amount.text = item.amount
            binding.amount.setTextColor(androidx.core.content.ContextCompat.getColor(context, item.amountColor))
        }
    }

/**
 * Headers carry only their text; TransactionHeaderItem entries land here.
 */
private fun transactionHeaderDelegate() =
    adapterDelegateViewBinding<TransactionHeaderItem, AdapterItem, TransactionHeaderItemBinding>(
        viewBinding = { inflater, parent -> TransactionHeaderItemBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            binding.text.text = item.text
        }
    }
