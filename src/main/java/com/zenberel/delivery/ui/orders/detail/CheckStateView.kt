package com.zenberel.delivery.ui.orders.detail

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zenberel.delivery.model.PaymentState

/**
 * The check mark of a payment row: activated (checked) once the payment is paid. The drawable's
 * state list tells the two looks apart.
 */
class CheckStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var checkState: PaymentState? = null
        set(value) {
            field = value
            isActivated = value is PaymentState.Paid
        }
}
