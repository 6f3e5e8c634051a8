package com.zenberel.delivery.ui.orders.list.order_batch

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.vehicle.VehicleProvider
import templates.ApiTemplateFormatter

/**
 * A row of an orders list for a batch: the names of its orders, its start time and its payment.
 * [hasVersionChanges] marks a batch with a changed order; [isEnabled] shows the selection mark,
 * checked when [isSelected].
 */
data class OrderBatchItem(
    val batchId: Long,
    val ordersText: String,
    val timeText: String?,
    val paymentText: String,
    val hasVersionChanges: Boolean,
    val isEnabled: Boolean,
    val isSelected: Boolean,
) : AdapterItem() {

    companion object {

        fun create(
            item: OrderBatch,
            vehicleProvider: VehicleProvider,
            currencyFormatUtils: CurrencyFormatUtils,
            dateTimeFormatter: DateTimeFormatter,
            formatterFacade: ApiTemplateFormatter,
            strings: StringResources,
            hasVersionChanges: Boolean = false,
            isEnabled: Boolean = false,
            isSelected: Boolean = false,
        ): OrderBatchItem = OrderBatchItem(
            batchId = item.id,
            ordersText = item.orders.joinToString("\n") { formatterFacade.format(it.name.orEmpty()) },
            timeText = item.startDate?.let { dateTimeFormatter.format(DateTimeFormat.TIME, it) },
            paymentText = currencyFormatUtils.format(item.paymentAmount),
            hasVersionChanges = hasVersionChanges,
            isEnabled = isEnabled,
            isSelected = isSelected,
        )
    }
}
