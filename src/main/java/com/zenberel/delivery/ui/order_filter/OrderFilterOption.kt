package com.zenberel.delivery.ui.order_filter

import java.math.BigDecimal

/** One preset amount of the buyout filter, with its label; a null amount means no limit. */
data class OrderFilterOption(
    val amount: BigDecimal?,
    val title: String,
)
