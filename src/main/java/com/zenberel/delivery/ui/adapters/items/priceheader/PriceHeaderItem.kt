package com.zenberel.delivery.ui.adapters.items.priceheader

import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetails
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The price of a contract: its total in [header], an optional second total and note, and the
 * parts of the price in [rows], shown while [isExpanded]; [fullTariffDetails] opens the whole
 * tariff. [isHighlighted] marks a changed price; other text uses [ordinaryTextColor].
 */
data class PriceHeaderItem(
    val header: Header,
    val secondaryHeader: Header?,
    val note: CharSequence?,
    val isExpanded: Boolean,
    val rows: List<Row>,
    val fullTariffDetails: FullTariffDetails?,
    val isHighlighted: Boolean,
    val ordinaryTextColor: Int
) : AdapterItem() {

    data class Header(val title: String, val amount: String)

    data class Row(val amount: CharSequence, val title: CharSequence)
}
