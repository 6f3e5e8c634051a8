package com.zenberel.delivery.ui.orders.detail.items

import com.zenberel.delivery.model.PaymentState
import com.zenberel.delivery.model.PhotoRequirement
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.adapter.AdapterItem
import java.net.URL

/**
 * The commission block of an order: its payment lines, a hint on how to pay, an optional button
 * and a link to the payment options. It is marked when the commission changed, and opens by
 * itself once the payment is due.
 */
data class CommissionViewItem(
    val photoRequirement: PhotoRequirement,
    val rows: List<PaymentLine>,
    val hint: String?,
    val action: Button?,
    val launchLink: URL?,
    val country: Country,
    val isSelected: Boolean,
    val isExpandedByDefault: Boolean
) : AdapterItem() {

    val url: URL?
        get() = launchLink

    val checkState: PaymentState
        get() = if (photoRequirement is PhotoRequirement.Done) PaymentState.Paid else PaymentState.NotPaid

    /**
     * One row: the amount, then what it is for. The total is bold and set apart from the rows
     * below it.
     */
    data class PaymentLine(
        val title: String,
        val caption: String,
        val isPrimary: Boolean,
        val isSecondary: Boolean
    ) {
        val value: String
            get() = caption

        val isBold: Boolean
            get() = isPrimary

        val hasExtraSpacing: Boolean
            get() = isPrimary
    }

    data class Button(
        val title: String,
        val target: Target
    ) {
        val text: String
            get() = title
    }

    enum class Target { PROFILE_BANK_CARD_LINKING, TOP_UP }
}
