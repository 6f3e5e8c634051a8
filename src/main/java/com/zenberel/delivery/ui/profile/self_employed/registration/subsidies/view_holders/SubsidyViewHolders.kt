package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.view_holders

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.SubsidyItemBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import subsidyitems.NoSubsidiesItem
import subsidyitems.SubsidyItem

/** A government subsidy the courier can tick; each tick reports the subsidy's id. */
fun createGovernmentSubsidyViewHolder(onSubsidyCheckedChanged: (Long, Boolean) -> Unit) =
    adapterDelegateViewBinding<SubsidyItem, AdapterItem, SubsidyItemBinding>(
        viewBinding = { inflater, parent -> SubsidyItemBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            // The listener is dropped while the bound state is set, so binding reports nothing.
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.text = item.title
            binding.checkbox.isChecked = item.isChecked
            binding.checkbox.setOnCheckedChangeListener { _, isChecked -> onSubsidyCheckedChanged(item.id, isChecked) }
        }
    }

/** The "no subsidies" choice, always the last row. */
fun createNoSubsidiesViewHolder(onNoSubsidiesCheckedChanged: (Boolean) -> Unit) =
    adapterDelegateViewBinding<NoSubsidiesItem, AdapterItem, SubsidyItemBinding>(
        viewBinding = { inflater, parent -> SubsidyItemBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.text = item.title
            binding.checkbox.isChecked = item.isChecked
            binding.checkbox.setOnCheckedChangeListener { _, isChecked -> onNoSubsidiesCheckedChanged(isChecked) }
        }
    }
