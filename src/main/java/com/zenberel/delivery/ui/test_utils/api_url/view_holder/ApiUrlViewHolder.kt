package com.zenberel.delivery.ui.test_utils.api_url.view_holder

import apiurl.DomainOption
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.databinding.ApiUrlItemBinding
import ru.mibetec.base.ui.adapter.AdapterItem

/** A row of the API address choice: its title and address, checked when it is the one in use. */
fun createApiUrlViewHolder(onApiUrlClicked: (DomainOption) -> Unit) =
    adapterDelegateViewBinding<DomainOption, AdapterItem, ApiUrlItemBinding>(
        viewBinding = { inflater, parent -> ApiUrlItemBinding.inflate(inflater, parent, false) }
    ) {
        binding.root.setOnClickListener { onApiUrlClicked(item) }
        binding.selected.isClickable = false
        bind {
            binding.title.text = item.title
            binding.domain.text = item.domain
            binding.selected.isChecked = item.selected
        }
    }
