/*
 * Builds the check-in code presenter. It reads the order id, address id, courier location and paid
 * waiting minutes from the fragment, then passes them to the presenter together with the injected
 * services. The phone formatting utilities are taken from their provider once, when the presenter
 * is built.
 */
package com.zenberel.delivery.ui.checkin.code

import time.Clock
import phoneformat.PhoneFormatUtilsProvider
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.checkin.CheckInProvider
import ru.mibetec.model.order.OrderProvider
import templates.ApiTemplateFormatter

class CodeCheckInModule : BaseDiModule() {
    fun createPresenter(
        clock: Clock,
        fragment: CodeCheckInFragment,
        checkInProvider: CheckInProvider,
        strings: StringResources,
        dateTimeFormatter: DateTimeFormatter,
        phoneFormatProvider: PhoneFormatUtilsProvider,
        orderProvider: OrderProvider,
        apiTemplateFormatter: ApiTemplateFormatter,
        appConfigProviderContract: AppConfigProvider,
    ): CodeCheckInPresenter {
        val orderId = fragment.orderId
        val addressId = fragment.addressId
        val courierLocation = fragment.courierLocation
        val paidWaitingMinutes = fragment.paidWaitingMinutes

        // The fragment must already hold an order id and an address id, because the !! assertions
        // throw a NullPointerException otherwise. The courier location and the paid waiting
        // minutes may stay null.
        return CodeCheckInPresenter(
            clock,
            orderId!!,
            addressId!!,
            courierLocation,
            paidWaitingMinutes,
            checkInProvider,
            strings,
            dateTimeFormatter,
            phoneFormatProvider.getPhoneFormatUtils(),
            apiTemplateFormatter,
            appConfigProviderContract,
            orderProvider
        )
    }
}
