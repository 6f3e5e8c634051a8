package com.zenberel.delivery.ui.adapters.items.onboarding

import com.zenberel.delivery.model.onboarding.local.Onboarding
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A row that offers the onboarding of a contract under the given title.
 */
data class OnboardingItem(
    val title: String,
    val onboarding: Onboarding
) : AdapterItem()
