package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails

import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import java.io.Serializable

/**
 * The whole price breakdown of a contract's tariff, one row per part of the price, for the
 * screen that shows it in full.
 */
data class FullTariffDetails(
    val rows: List<Row>
) : Serializable {

    data class Row(val title: String, val amount: String) : Serializable

    companion object {
        fun fromContract(contract: DetailedContract): FullTariffDetails =
            FullTariffDetails(contract.paymentDetails().map { Row(it.getTitle(), it.getAmount()) })
    }
}
