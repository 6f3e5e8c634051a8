/*
 * Turns a stored order into the immutable row model of an orders list, and formats its name, time,
 * vehicle, addresses and buyout amount when the row is built. The full create takes every
 * formatter and flag, and its defaults leave the row plain and unselectable. The shorter create
 * fills in only the selection flags and the error colour that the available orders list needs.
 * Because OrderItem is a data class, two rows are equal only when every formatted text, colour and
 * flag matches.
 */
package com.zenberel.delivery.ui.orders.list.order

import androidx.annotation.ColorInt
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.vehicle.VehicleProvider
import templates.ApiTemplateFormatter

/**
 * A row of an orders list: the order's name, its start time, its vehicle, its addresses and, when
 * the courier may not take it, the reason. [highlightColor] marks a changed order or a contract
 * order; [isEnabled] shows the selection mark, checked when [isSelected].
 */
data class OrderItem(
    val orderId: String,
    val uniqueId: Long,
    val title: String,
    val timeText: String?,
    val vehicleText: String?,
    val addressesText: String,
    val amountText: String?,
    val denyReasonText: String?,
    @ColorInt val denyReasonColor: Int?,
    @ColorInt val highlightColor: Int?,
    val isEnabled: Boolean,
    val isSelected: Boolean,
) : AdapterItem() {

    companion object {

        /**
         * Each text is null when its source is missing: an order with no start date has no time,
         * and a vehicle type id that matches none of the provider's types has no vehicle name.
         * Points without an address are skipped, and the rest are joined one per line, so points
         * with addresses A and B plus one without give two lines. The name goes through the API
         * template formatter, and an absent name is passed as empty text.
         */
        fun create(
            order: Order,
            country: Country,
            apiTemplateFormatter: ApiTemplateFormatter,
            currencyFormatUtils: CurrencyFormatUtils,
            dateTimeFormatter: DateTimeFormatter,
            vehicleProvider: VehicleProvider,
            strings: StringResources,
            hasVersionChanges: Boolean = false,
            @ColorInt highlightColor: Int? = null,
            isContractOrder: Boolean = false,
            @ColorInt contractColor: Int? = null,
            isEnabled: Boolean = false,
            isSelected: Boolean = false,
            @ColorInt errorOrderColor: Int? = null,
        ): OrderItem = OrderItem(
            orderId = order.id,
            uniqueId = order.uniqueId,
            title = apiTemplateFormatter.format(order.name.orEmpty()),
            timeText = order.startDate?.let { dateTimeFormatter.format(DateTimeFormat.TIME, it) },
            vehicleText = order.vehicleTypeId?.let { id -> vehicleProvider.getVehicleTypes().firstOrNull { it.id == id }?.name },
            addressesText = order.points.mapNotNull { it.address }.joinToString("\n"),
            amountText = order.buyoutAmount?.let(currencyFormatUtils::format),
            denyReasonText = order.denyReason,
            denyReasonColor = errorOrderColor,
            highlightColor = when {
                // A version change takes precedence over the contract mark. With both flags true
                // the row gets highlightColor, and if that colour is null the row has no highlight
                // even when contractColor is set.
                hasVersionChanges -> highlightColor
                // This branch is reached only when there is no version change. A contract order
                // whose contractColor is null also ends with no highlight.
                isContractOrder -> contractColor
                else -> null
            },
            isEnabled = isEnabled,
            isSelected = isSelected,
        )

        /** The available orders list's form: the order is [item]. */
        fun create(
            formatterFacade: ApiTemplateFormatter,
            strings: StringResources,
            vehicleProvider: VehicleProvider,
            currencyFormatUtils: CurrencyFormatUtils,
            dateTimeFormatter: DateTimeFormatter,
            country: Country,
            isEnabled: Boolean,
            isSelected: Boolean,
            item: Order,
            @ColorInt errorOrderColor: Int,
        ): OrderItem = create(
            order = item,
            country = country,
            apiTemplateFormatter = formatterFacade,
            currencyFormatUtils = currencyFormatUtils,
            dateTimeFormatter = dateTimeFormatter,
            vehicleProvider = vehicleProvider,
            strings = strings,
            isEnabled = isEnabled,
            isSelected = isSelected,
            errorOrderColor = errorOrderColor,
        )
    }
}
