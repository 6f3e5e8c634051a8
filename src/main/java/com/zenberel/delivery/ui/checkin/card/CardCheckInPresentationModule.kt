package com.zenberel.delivery.ui.checkin.card

import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.ui.orders.PointActionListener
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order.OrderProvider

class CardCheckInPresentationModule : BaseDiModule() {
    /**
     * The order screen that hosts the fragment hears the outcome; the check-in resumes from the
     * state saved with the screen.
     */
    fun createPresenter(
        fragment: CardCheckInFragment,
        paymentProvider: CodPaymentProvider,
        strings: StringResources,
        orderProvider: OrderProvider,
    ): CardCheckInPresenter =
        CardCheckInPresenter(
            paymentProvider,
            fragment.requireActivity() as PointActionListener,
            fragment.codAmount,
            fragment.payment,
            strings,
            orderProvider,
            fragment.savedState,
        )
}
