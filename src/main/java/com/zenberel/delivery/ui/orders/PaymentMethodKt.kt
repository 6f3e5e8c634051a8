/*
 * Maps each payment method to a drawable resource id. Cash and QIWI get their own resource, and
 * the other three methods share the cashless one.
 */
package com.zenberel.delivery.ui.orders

import app.resources.DrawableRes
import ru.mibetec.model.order.local.Order

public fun Order.PaymentMethod.toStringResId(): Int =
    when (this) {
        Order.PaymentMethod.CASH -> DrawableRes.paymentMethodCash
        Order.PaymentMethod.QIWI -> DrawableRes.paymentMethodQiwi
        // The when has no else branch, so a new PaymentMethod constant will not compile until it
        // is mapped here.
        Order.PaymentMethod.ON_ACCOUNT,
        Order.PaymentMethod.BANK_CARD,
        Order.PaymentMethod.PAYMENT_SYSTEM -> DrawableRes.paymentMethodCashless
    }
