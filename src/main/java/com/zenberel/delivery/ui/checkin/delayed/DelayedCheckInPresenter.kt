package com.zenberel.delivery.ui.checkin.delayed

import com.zenberel.delivery.model.cod.CodPayment
import org.joda.time.DateTime
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.base.BaseMoxyPresenter

/**
 * The delayed check-in of a payment by link: the link is shown as a QR code and can be shared to
 * the customer, to the phone number that the courier picked.
 */
class DelayedCheckInPresenter(
    private val payment: CodPayment.Link,
    private val phoneFormatUtils: PhoneFormatUtils
) : BaseMoxyPresenter<DelayedCheckInView>() {

    /** When the link was last asked for by SMS; the countdown to the next request starts there. */
    private var lastSmsRequestDateTime: DateTime = defaultLastSmsRequestDateTime()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showProgress(false)
        viewState.showQrCode(payment.url)
        viewState.setQrCodeVisible(true)
        viewState.setShareButtonsVisible(true)
        viewState.setShareLinkTimeout(null)
    }

    fun onNumberSelected(number: PhoneNumber?) {
        viewState.setEditPhoneText(phoneFormatUtils.formatPhone(number))
    }

    fun onShareClick() {
        viewState.shareText(payment.url)
    }

    // Sending the link by SMS needs a call that no API of the project has, so the tap sends
    // nothing.
    fun onSmsShareClick() = Unit

    fun getDateTimeToShowSmsRequestTimeLeftText(): DateTime = lastSmsRequestDateTime

    fun setDateTimeToShowSmsRequestTimeLeftText(dateTime: DateTime) {
        lastSmsRequestDateTime = dateTime
    }

    companion object {
        /** No SMS request yet: the countdown is already over. */
        fun defaultLastSmsRequestDateTime(): DateTime = DateTime(0L)
    }
}
