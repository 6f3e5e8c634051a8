package com.zenberel.delivery.ui.adapters.items.onboarding

import app.ui.binding.ImageTextsBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.model.onboarding.local.Onboarding
import ru.mibetec.base.utils.setTextOrHide

/** The row that offers a contract's onboarding; a tap hands the onboarding to [onClick]. */
fun onboardingDelegate(onClick: (Onboarding) -> Unit): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<OnboardingItem, Any, ImageTextsBinding>(
        viewBinding = { inflater, parent -> ImageTextsBinding.inflate(inflater, parent, false) }
    ) {
        // Set once per holder; item is read at click time, so the row's current onboarding opens.
        binding.root.setOnClickListener { onClick(item.onboarding) }
        bind {
            binding.titleText.text = item.title
            binding.subtitleText.setTextOrHide(item.onboarding.title)
            binding.detailText.setTextOrHide(null)
        }
    }
