package com.zenberel.delivery.ui.test_utils.list

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.databinding.TestUtilItemBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseAdapter

/** The list of testing tools. */
class TestUtilsAdapter : BaseAdapter(testUtilItemDelegate())

private fun testUtilItemDelegate() =
    adapterDelegateViewBinding<TestUtilItem, AdapterItem, TestUtilItemBinding>(
        viewBinding = { inflater, parent -> TestUtilItemBinding.inflate(inflater, parent, false) }
    ) {
        // The item is read at click time, so a recycled row runs its current action.
        binding.root.setOnClickListener { item.action() }
        bind {
            binding.title.text = item.title()
            binding.icon.isVisible = item.icon != 0
            if (item.icon != 0) binding.icon.setImageResource(item.icon)
        }
    }
