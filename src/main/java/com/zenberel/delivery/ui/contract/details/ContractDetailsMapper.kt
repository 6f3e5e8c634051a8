/*
 * Turns a DetailedContract into the ordered list of AdapterItem rows for the contract details
 * screen. buildViewItems is the only public entry. It appends, in a fixed order: a summary, an
 * optional description, a price block, onboarding, slot rules, the completed, active and planned
 * point groups, a status section and footers. Point rows come from buildRouteItem. The status
 * section comes from buildSummaryItems, which uses buildMessageItems and buildStatusItems. All
 * text goes through the injected string, date, currency and template formatters, colors come from
 * ColorProvider or hex parsing, and the mapper keeps no state between calls.
 */
package com.zenberel.delivery.ui.contract.details

import android.graphics.Color

import com.zenberel.delivery.R
import com.zenberel.delivery.model.contract.model.entity.ContractPoint
import com.zenberel.delivery.model.contract.model.entity.ContractStatusInfo
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.contract.model.entity.ExecutionStatus
import com.zenberel.delivery.model.contract.model.entity.PointDeliveryStatus
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import com.zenberel.delivery.ui.adapters.items.onboarding.OnboardingItem
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderItem
import com.zenberel.delivery.ui.adapters.items.slotrules.SlotRulesItem
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetails

import detailitems.ChartItem
import detailitems.ContractIdItem
import detailitems.CounterItem
import detailitems.DescriptionItem
import detailitems.FooterItem
import detailitems.HeaderItem
import detailitems.InfoItem
import detailitems.LegendItem
import detailitems.NoticeItem
import detailitems.PointItem
import detailitems.SpacerItem
import detailitems.SummaryItem

import chart.ChartSegment

import org.joda.time.DateTime
import org.joda.time.Duration

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.formatter.datetime.DurationFormat
import ru.mibetec.base.formatter.datetime.IntervalFormat
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.items.message.MessageItem
import ru.mibetec.base.utils.MoneyUtils
import ru.mibetec.model.appconfig.AppConfigProvider

import colors.ColorProvider

import templates.ApiTemplateFormatter

/**
 * Dependencies are only read, so one instance can serve repeated buildViewItems calls, each
 * building a fresh list.
 */
class ContractDetailsMapper(
    private val appConfigProvider: AppConfigProvider,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val strings: StringResources,
    private val dateTimeFormatter: DateTimeFormatter,
    private val apiTemplateFormatter: ApiTemplateFormatter,
    private val colors: ColorProvider
) {

    /**
     * Expects a hex string without the leading '#', e.g. "FF0000" becomes "#FF0000".
     * Color.parseColor throws IllegalArgumentException when the result is not a valid color.
     */
    private fun parseHexColor(hexColor: String): Int = Color.parseColor("#$hexColor")

    /**
     * Joins the localized prefix and the TIME-formatted value with a single space.
     */
    private fun formatTimeLabel(time: DateTime): String =
        "${strings.getString(R.string.time_prefix)} ${dateTimeFormatter.formatDateTime(DateTimeFormat.TIME, time)}"

    /**
     * Counts the contract's counter entries; a null result is dropped by filterNotNull in
     * buildSummaryItems.
     */
    private fun createCounterItem(contract: DetailedContract): AdapterItem? =
        if (contract.isCounterVisible()) CounterItem(contract.counterEntries().size) else null

    /**
     * Assembles the status section: a header, then status messages, then an optional counter.
     */
    private fun buildSummaryItems(contract: DetailedContract): List<AdapterItem> {
        // The list is typed nullable so the possibly null counter can be concatenated before
        // filterNotNull removes it. For example, a header plus no messages plus a null counter
        // leaves size 1.
        val items = (listOf<AdapterItem?>(HeaderItem(strings.getString(R.string.status_section_title))) + buildMessageItems(contract) + createCounterItem(contract)).filterNotNull()
        // A header with nothing under it is not shown
        return if (items.size == 1) emptyList() else items
    }

    /**
     * There are three outcomes: a hidden status gives nothing, a visible status without info gives
     * one 'unavailable' message, and a visible status with info defers to buildStatusItems.
     */
    private fun buildMessageItems(contract: DetailedContract): List<AdapterItem> =
        if (contract.isStatusVisible()) {
            // Hidden info makes buildStatusItems return null, which orEmpty turns into an empty
            // list, so the whole section can collapse to nothing.
            if (contract.statusInfo() == null) {
                listOf(
                    MessageItem(strings.getString(R.string.status_unavailable))
                )
            } else buildStatusItems(contract.statusInfo()).orEmpty()
        } else {
            emptyList()
        }

    /**
     * Reuses PointItem to draw the status as a single row. Index 0, ACTIVE status, zero fee and
     * empty reward and order id fill the slots a route point would use. The info text goes in the
     * tag name slot and its optional hex color in the tag color. A SpacerItem follows the row, and
     * null or hidden info yields null rather than an empty list.
     */
    private fun buildStatusItems(info: ContractStatusInfo?): List<AdapterItem>? =
        if (info == null || info.isHidden()) null
        else listOf(
            PointItem(
                index = 0,
                status = ExecutionStatus.ACTIVE,
                deliveryFee = 0,
                time = formatTimeLabel(info.time()),
                formattedReward = "",
                orderId = "",
                tagColor = info.colorHex()?.let { parseHexColor(it) },
                capitalizedTagName = info.text(),
                lastIsPoint = false,
                strikethrough = false,
                iconRes = null,
                action = ItemActions.Details(formatTimeLabel(info.time()), info.text())
            ),
            SpacerItem()
        )

    /**
     * Builds one route row. In buildViewItems, index restarts at 0 for each group, and lastIsPoint
     * is true for every row but the first in its group. Order ids longer than five characters keep
     * only their last five, e.g. 12345678 becomes 45678, while 12345 stays whole.
     */
    private fun buildRouteItem(
        index: Int,
        list: List<*>,
        point: ContractPoint,
        showPointStatus: Boolean,
        lastIsPoint: Boolean
    ): PointItem {
        // A point with no execution status is treated as ACTIVE, so it is not struck through.
        val executionStatus = point.executionStatus() ?: ExecutionStatus.ACTIVE

        // A point whose time is not hidden must carry a time, or the non-null assertion throws
        // NullPointerException.
        val timeLabel = when {
            point.isTimeHidden() -> ""

            else -> formatTimeLabel(point.time()!!)
        }

        // A zero or negative reward gives null, so no reward text is shown; a positive one is
        // prefixed with a plus sign.
        val formattedReward = point.reward()
            .takeIf { reward ->
                MoneyUtils.isPositive(reward)
            }
            ?.let { reward ->
                "+" + currencyFormatUtils.formatAmount(reward)
            }

        // Only the last five digits of a long order id are shown
        val orderId = strings.formatString(
            R.string.order_number,
            point.orderId().toString().takeIf { it.length > 5 }?.substring(point.orderId().toString().length - 5) ?: point.orderId().toString()
        )

        // Uses the same '#' prefixing as parseHexColor, so a malformed colorHex throws, while a
        // missing one leaves no status color.
        val statusColor = point.colorHex()?.let { Color.parseColor("#$it") }

        // The optional label comes first, then a comma and space, then the address. For example,
        // 'Office' and 'Main St 1' give 'Office, Main St 1'. The address itself must be non-null
        // or the assertion throws.
        val address = buildString {
            point.addressLabel()?.let {
                append(it)
                append(", ")
            }
            append(point.address()!!)
        }

        // Completed points are drawn struck through.
        val strikeOut = executionStatus == ExecutionStatus.COMPLETED

        // Icons appear only when the contract shows point status, and only for the three listed
        // delivery statuses; any other status, including null, gets no icon.
        val iconRes = if (showPointStatus) {
            when (point.deliveryStatus()) {
                PointDeliveryStatus.PICKUP_AVAILABLE -> R.drawable.timeslot_type_p_gray
                PointDeliveryStatus.DROPOFF_AVAILABLE -> R.drawable.timeslot_type_d
                PointDeliveryStatus.DROPOFF_WAITING_PICKUP -> R.drawable.timeslot_type_d_white
                else -> null
            }
        } else {
            null
        }
        // Arguments are positional, in the PointItem order that buildStatusItems names. The
        // address fills the tag name slot, and the action carries the full order id rather than
        // the shortened one.
        return PointItem(
            index, executionStatus, point.deliveryFee(), timeLabel,
            formattedReward, orderId, statusColor, address, lastIsPoint, strikeOut,
            iconRes, ItemActions.PointId(point.orderId().toString())
        )
    }

    /**
     * When both are available, the price block uses the breakdown rather than the chart. The
     * active points header is always added, even when no point is active. A non-null onboarding
     * adds its own item, and showDetails only passes through to the price header.
     */
    fun buildViewItems(
        contract: DetailedContract,
        onboarding: Onboarding?,
        showDetails: Boolean
    ): List<AdapterItem> {
        val list = mutableListOf<AdapterItem>()

        // Puts the SHORT start-to-end range into the named 'interval' placeholder of
        // contract_interval.
        val interval = strings.formatNamed(
            R.string.contract_interval, "interval" to dateTimeFormatter.formatInterval(
                IntervalFormat.SHORT, contract.startTime(), contract.endTime()
            )
        )

        // Duration is end minus start in milliseconds. For example, 09:00 to 13:30 gives 16200000
        // ms, which is then formatted as MEDIUM.
        val duration = dateTimeFormatter.formatDuration(
            DurationFormat.MEDIUM,
            Duration.millis(contract.endTime().millis - contract.startTime().millis)
        )

        // Without a dispatch regime the summary gets a null action.
        val dispatchRegime = contract.dispatchRegime()?.let {
            SummaryItem.Action(
                title = strings.getString(R.string.dispatch_regime_title),
                message = apiTemplateFormatter.format(it)
            )
        }

        list += SummaryItem(
            interval = interval,
            duration = duration,
            dispatchRegime = dispatchRegime
        )

        // The description is run through the template formatter, and the second DescriptionItem
        // argument is always null here.
        if (contract.description() != null) {
            list += DescriptionItem(apiTemplateFormatter.format(contract.description()!!), null)
        }

        // The breakdown path builds a header with the total price and one row per payment detail,
        // with each title and amount template-formatted.
        if (contract.hasPriceBreakdown()) {
            val header = PriceHeaderItem.Header(
                title = strings.getString(R.string.price_header_title),
                amount = currencyFormatUtils.formatAmount(contract.totalPrice())
            )
            val breakdowns = contract.paymentDetails().map { breakdown ->
                PriceHeaderItem.Row(
                    amount = apiTemplateFormatter.format(breakdown.getAmount()),
                    title = apiTemplateFormatter.format(breakdown.getTitle())
                )
            }
            val fullTariffDetails = FullTariffDetails.fromContract(contract)
            val ordinaryTextColor = colors.getColor(R.color.f7_gray)

            // The two nulls and the false are fixed values. showDetails comes from the caller and
            // the tariff details from the contract.
            list += PriceHeaderItem(
                header,
                null,
                null,
                showDetails,
                breakdowns,
                fullTariffDetails,
                false,
                ordinaryTextColor
            )
        } else if (contract.hasPriceChart()) {
            // The chart path splits the price into VAT, withdrawal and remainder segments. Legend
            // colors match their segments, but the third legend row shows the total price rather
            // than the remainder.
            val priceVat = contract.priceVat()
            val priceWithdraw = contract.priceWithdraw()
            list += ChartItem(
                segments = listOf(
                    ChartSegment(
                        value = priceVat.toDouble(),
                        color = colors.getColor(R.color.variability_5)
                    ),
                    ChartSegment(
                        value = priceWithdraw.toDouble(),
                        color = colors.getColor(R.color.variability_8)
                    ),
                    ChartSegment(
                        value = contract.priceRemainder().toDouble(),
                        color = colors.getColor(R.color.primary)
                    )
                ),
                legend = listOf(
                    LegendItem(
                        color = colors.getColor(R.color.variability_5),
                        title = strings.getString(R.string.price_vat_title),
                        value = currencyFormatUtils.formatAmount(priceVat)
                    ),
                    LegendItem(
                        color = colors.getColor(R.color.variability_8),
                        title = strings.getString(R.string.price_withdraw_title),
                        value = currencyFormatUtils.formatAmount(priceWithdraw)
                    ),
                    LegendItem(
                        color = colors.getColor(R.color.primary),
                        title = strings.getString(R.string.price_total_title),
                        value = currencyFormatUtils.formatAmount(contract.totalPrice())
                    )
                )
            )
        }
        if (onboarding != null) {
            list += OnboardingItem(strings.getString(R.string.onboarding_title), onboarding)
        }
        // Contract values take precedence: a missing note uses the default string, and missing
        // rules fall back to the app config's rules.
        list += SlotRulesItem(
            note = contract.slotRulesNote() ?: strings.getString(R.string.slot_rules_default_note),
            rules = contract.slotRules() ?: appConfigProvider.config().slotRules()
        )

        // Points are grouped by execution status. A point whose status is null matches none of the
        // three filters and so gets no row, although buildRouteItem would treat it as ACTIVE.
        val completedPoints = contract.points().filter { it.executionStatus() == ExecutionStatus.COMPLETED }
        if (completedPoints.isNotEmpty()) {
            list += HeaderItem(strings.getString(R.string.completed_points_title))
            list += completedPoints.mapIndexed { idx, p ->
                buildRouteItem(idx, contract.routePoints(), p, contract.showsPointStatus(), idx > 0)
            }
        }


        // The header is added before the emptiness check, so an empty active group still shows a
        // header followed by a notice.
        list += HeaderItem(strings.getString(R.string.active_points_title))
        val activePoints = contract.points().filter { it.executionStatus() == ExecutionStatus.ACTIVE }
        if (activePoints.isNotEmpty()) {
            list += activePoints.mapIndexed { idx, p ->
                buildRouteItem(idx, contract.routePoints(), p, contract.showsPointStatus(), idx > 0)
            }
        } else {
            // Without a contract notice, the default title is used, and the text says either that
            // there are no active points or, when some are completed, that all are done. Otherwise
            // the contract's own title, subtitle and text are shown.
            if (contract.noticeText().isNullOrBlank()) {
                list += NoticeItem(
                    strings.getString(R.string.no_active_points_title),
                    null,
                    if (completedPoints.isEmpty())
                        strings.getString(R.string.no_active_points_text)
                    else
                        strings.getString(R.string.all_active_points_done_text)
                )
            } else {
                list += NoticeItem(
                    contract.noticeTitle(),
                    contract.noticeSubtitle(),
                    contract.noticeText()
                )
            }

            // The courier info hint appears only when no point is active, and only in
            // ADDING_POINTS_BY_COURIER mode.
            if (contract.timeslotMode() == TimeslotMode.ADDING_POINTS_BY_COURIER) {
                list += InfoItem(
                    strings.getString(R.string.adding_points_by_courier_info)
                )
            }
        }

        val planned = contract.points().filter { it.executionStatus() == ExecutionStatus.PLANNED }
        if (planned.isNotEmpty()) {
            list += HeaderItem(strings.getString(R.string.planned_points_title))
            list += planned.mapIndexed { idx, p ->
                buildRouteItem(idx, contract.routePoints(), p, contract.showsPointStatus(), idx > 0)
            }
        }

        // The status section goes after all point groups and may add nothing.
        list += buildSummaryItems(contract)

        // The footer shows the contract end time in TIME format.
        list += FooterItem(
            strings.formatString(R.string.contract_end_time, dateTimeFormatter.formatDateTime(DateTimeFormat.TIME, contract.endTime()))
        )

        // The contract id item appears only when there are linked orders.
        if (contract.linkedOrders().isNotEmpty()) {
            val contractFooterTitle =
                buildString {
                    append(strings.getString(R.string.contract_footer_title))
                    // The payout is the alternative deduction when the contract uses it, else the
                    // ordinary deduction. A zero payout leaves just the title; otherwise " (-"
                    // plus the formatted amount plus ")" is appended.
                    val payout = if (contract.usesAlternativeDeduction()) contract.alternativeDeduction() else contract.deduction()
                    if (MoneyUtils.isNotZero(payout)) append(" (-").append(currencyFormatUtils.formatAmount(payout)).append(")")
                }
            list += ContractIdItem(contractFooterTitle, contract.footerAction())
        }
        return list
    }
}
