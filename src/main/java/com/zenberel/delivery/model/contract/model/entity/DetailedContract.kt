package com.zenberel.delivery.model.contract.model.entity

import com.google.gson.JsonObject
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import org.joda.time.DateTime
import java.math.BigDecimal

/**
 * The contract as the screens show it: read from the contract's JSON, its timeslot's and the
 * courier's context, with its route points and linked orders.
 */
class DetailedContract(
    private val contract: JsonObject,
    private val timeslot: JsonObject,
    private val courierContext: JsonObject?,
    private val points: List<ContractPoint>,
    private val items: List<ContractItem>
) {
    val id: Int get() = contract.int("id") ?: 0

    fun id(): Int = id

    fun type(): String? = contract.string("type")

    // region Timeslot
    /** The day and time the contract's timeslot starts. */
    fun dateTime(): DateTime = startTime()

    fun regionId(): Int = timeslot.int("region_id") ?: 0

    fun vehicleTypeId(): Int = timeslot.int("vehicle_type_id") ?: 0

    fun tariffId(): Int = timeslot.int("tariff_id") ?: 0

    fun startTime(): DateTime = timeslot.dateTime("start_time") ?: DateTime(0)

    fun endTime(): DateTime = timeslot.dateTime("end_time") ?: DateTime(0)

    fun timeslotMode(): TimeslotMode? =
        timeslot.string("mode")?.let { mode -> TimeslotMode.values().firstOrNull { it.name.equals(mode, true) } }
    // endregion

    fun dispatchRegime(): String? = contract.string("dispatch_regime")

    fun description(): String? = contract.string("description")

    // region Price
    fun paymentDetails(): List<ContractPriceBreakdown> = contract.objects("payment_details").map { ContractPriceBreakdown(it) }

    fun hasPriceBreakdown(): Boolean = paymentDetails().isNotEmpty()

    fun totalPrice(): BigDecimal = contract.money("total_price") ?: BigDecimal.ZERO

    fun priceVat(): BigDecimal = contract.money("price_vat") ?: BigDecimal.ZERO

    fun priceWithdraw(): BigDecimal = contract.money("price_withdraw") ?: BigDecimal.ZERO

    /** What is left of the total price after VAT and withdrawal. */
    fun priceRemainder(): BigDecimal = totalPrice() - priceVat() - priceWithdraw()

    fun hasPriceChart(): Boolean = contract.money("total_price") != null

    fun deduction(): BigDecimal = contract.money("deduction") ?: BigDecimal.ZERO

    fun alternativeDeduction(): BigDecimal = contract.money("alternative_deduction") ?: BigDecimal.ZERO

    fun usesAlternativeDeduction(): Boolean = courierContext?.boolean("uses_alternative_deduction") ?: false
    // endregion

    // region Rules and notice
    fun slotRulesNote(): String? = contract.string("slot_rules_note")

    fun slotRules(): String? = contract.string("slot_rules")

    fun noticeTitle(): String? = contract.obj("notice")?.string("title")

    fun noticeSubtitle(): String? = contract.obj("notice")?.string("subtitle")

    fun noticeText(): String? = contract.obj("notice")?.string("text")
    // endregion

    // region Status
    fun isStatusVisible(): Boolean = courierContext?.boolean("is_status_visible") ?: false

    fun statusInfo(): ContractStatusInfo? = courierContext?.obj("status_info")?.let { ContractStatusInfo(it) }

    fun isCounterVisible(): Boolean = courierContext?.boolean("is_counter_visible") ?: false

    fun counterEntries(): List<JsonObject> = courierContext?.objects("counter_entries").orEmpty()
    // endregion

    // region Route
    fun points(): List<ContractPoint> = points

    fun routePoints(): List<ContractPoint> = points

    fun showsPointStatus(): Boolean = contract.boolean("show_point_status") ?: false

    fun linkedOrders(): List<ContractItem> = items

    /** The contract's id, for the footer to open the contract by. */
    fun footerAction(): Any? = id
    // endregion
}
