package com.zenberel.delivery.ui.checkin.delayed

import com.zenberel.delivery.R
import com.zenberel.delivery.model.cod.CodPayment
import com.zenberel.delivery.model.cod.CodPaymentProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Duration
import resources.ResourceIds
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import schedulers.AppSchedulers
import time.Clock

/**
 * The delayed check-in of a payment by link: the link is shown as a QR code and can be shared to
 * the customer, or sent by SMS to the phone number that the courier picked; the server tells how
 * long until it may be sent again.
 */
class DelayedCheckInPresenter(
    private val payment: CodPayment.Link,
    private val phoneFormatUtils: PhoneFormatUtils,
    private val codPaymentProvider: CodPaymentProvider,
    private val strings: StringResources,
    private val clock: Clock
) : BaseMoxyPresenter<DelayedCheckInView>() {

    /** When the link was last asked for by SMS; the countdown to the next request starts there. */
    private var lastSmsRequestDateTime: DateTime = defaultLastSmsRequestDateTime()
    private var resendTimeout: Duration = Duration.ZERO
    private var number: PhoneNumber? = null
    private var smsRequest: Disposable? = null
    private var countdown: Disposable? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showProgress(false)
        viewState.showQrCode(payment.url)
        viewState.setQrCodeVisible(true)
        viewState.setShareButtonsVisible(true)
        viewState.setShareLinkTimeout(null)
    }

    fun onNumberSelected(number: PhoneNumber?) {
        this.number = number
        viewState.setEditPhoneText(phoneFormatUtils.formatPhone(number))
    }

    fun onShareClick() {
        viewState.shareText(payment.url)
    }

    fun onSmsShareClick() {
        val phone = number
        if (phone == null) {
            viewState.showShareViaSmsFailure(strings.getString(ResourceIds.genericError))
            return
        }
        if (smsRequest?.isDisposed == false) return
        viewState.showProgress(true)
        smsRequest = codPaymentProvider.sendPaymentLink(payment, phone)
            .observeOn(AppSchedulers.main())
            .doFinally { viewState.showProgress(false) }
            .subscribe({ seconds ->
                lastSmsRequestDateTime = clock.now()
                resendTimeout = Duration.standardSeconds(seconds.toLong())
                startCountdown()
                viewState.showSuccessDialog(strings.getString(R.string.payment_link_sent))
            }, {
                viewState.showShareViaSmsFailure(strings.getString(ResourceIds.genericError))
            })
    }

    /** Shows the time left until the link may be sent again, each second, until it may. */
    private fun startCountdown() {
        countdown?.dispose()
        countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AppSchedulers.main())
            .subscribe {
                val left = Duration(clock.now(), lastSmsRequestDateTime.plus(resendTimeout))
                if (left.millis > 0) {
                    val seconds = (left.millis + 999) / 1000
                    viewState.setShareLinkTimeout(
                        strings.getString(R.string.payment_link_resend_timer, String.format("%d:%02d", seconds / 60, seconds % 60))
                    )
                } else {
                    viewState.setShareLinkTimeout(null)
                    countdown?.dispose()
                }
            }
    }

    fun getDateTimeToShowSmsRequestTimeLeftText(): DateTime = lastSmsRequestDateTime

    fun setDateTimeToShowSmsRequestTimeLeftText(dateTime: DateTime) {
        lastSmsRequestDateTime = dateTime
    }

    override fun onDestroy() {
        smsRequest?.dispose()
        countdown?.dispose()
        super.onDestroy()
    }

    companion object {
        /** No SMS request yet: the countdown is already over. */
        fun defaultLastSmsRequestDateTime(): DateTime = DateTime(0L)
    }
}
