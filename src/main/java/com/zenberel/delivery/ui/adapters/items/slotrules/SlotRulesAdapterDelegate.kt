package com.zenberel.delivery.ui.adapters.items.slotrules

import app.ui.binding.TwoTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.utils.setTextOrHide

/** The note above a slot's rules with the rules under it; a tap hands the item to [onClick]. */
fun slotRulesDelegate(onClick: (SlotRulesItem) -> Unit): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<SlotRulesItem, Any, TwoTextBinding>(
        viewBinding = { inflater, parent -> TwoTextBinding.inflate(inflater, parent, false) }
    ) {
        binding.root.setOnClickListener { onClick(item) }
        bind {
            binding.firstText.text = item.note
            binding.secondText.setTextOrHide(item.rules)
        }
    }
