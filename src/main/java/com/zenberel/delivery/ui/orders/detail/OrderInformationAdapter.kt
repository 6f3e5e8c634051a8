/*
 * Turns one order, and optionally an earlier version of it, into the ordered list of rows shown on
 * the order details screen, and renders those rows through a set of adapter delegates. buildItems
 * is the only place the list is assembled; rebuildItems runs it, swaps the list in, restarts the
 * abandon-button refresh timer and scrolls to the highlighted row. Per-point rows are built by
 * createPointItem from small helpers that each return null when they have nothing to show, and
 * listOfNotNull drops those. The diff flag, the stored orders and the price-expanded state are
 * adapter fields, so callers change them first and then call rebuildItems.
 */
package com.zenberel.delivery.ui.orders.detail

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import templates.ApiTemplateFormatter
import apitemplates.getIconResId

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

import com.zenberel.delivery.model.PhotoRequirement
import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderViewItem
import com.zenberel.delivery.ui.adapters.items.priceheader.createPriceHeaderAdapterDelegate
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderTextFormatter
import com.zenberel.delivery.ui.orders.detail.delegates.abandonViewItemDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.addressViewItemDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.backPaymentAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.clientAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.codAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.commissionAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.denyReasonAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.editOrderAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.generalDetailsAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.createInformationPlateAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.createNoInternetConnectionAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.createOrderDetailAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.pendingActionsAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.privateNoteViewItemDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.createShowRouteAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.delegates.createSpaceAdapterDelegate
import com.zenberel.delivery.ui.orders.detail.items.AddressState
import com.zenberel.delivery.ui.orders.detail.items.CommissionViewItem

import orderitems.AbandonViewItem
import orderitems.AddressCourierInfo
import orderitems.AddressViewItem
import orderitems.BackPaymentDiff
import orderitems.BackPaymentViewItem
import orderitems.ContactsViewItem
import orderitems.DenyReasonViewItem
import orderitems.DetailItemViewItem
import orderitems.GeneralDetailsDiff
import orderitems.GeneralDetailsItem
import orderitems.NoInternetConnectionItem
import orderitems.PaymentViewItem
import orderitems.PrivateNoteDiff
import orderitems.PrivateNoteViewItem
import orderitems.ShowRouteViewItem
import orderitems.SpaceViewItem
import orderitems.TitleViewItem

import colors.ColorProvider

import pointitems.LabelViewItem
import pointitems.MeetingItem
import pointitems.PointAddressItem
import pointitems.PointContactItem
import pointitems.PointIconTextItem
import pointitems.PointNoteItem

import points.PointsFormatProvider

import com.zenberel.delivery.R
import java.math.BigDecimal
import java.net.URL
import java.util.Locale

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.formatter.datetime.IntervalFormat
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.MoneyUtils
import ru.mibetec.model.analytics.events.CardCheckInEvents
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.appconfig.client.local.RemoteConfig
import ru.mibetec.model.appconfig.server.local.AppConfig
import ru.mibetec.model.checkin.CheckInProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.order.local.CommissionDetails
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderAbandonState
import ru.mibetec.model.order.local.OrderInstruction
import ru.mibetec.model.order.local.Point
import ru.mibetec.model.vehicle.VehicleProvider
import ru.mibetec.model.vehicle.local.VehicleTag

/**
 * RecyclerView adapter whose rows are AdapterItem values produced by buildItems; view types, view
 * holder creation and binding are all handed to delegatesManager. The phone, instruction and
 * abandon callbacks are only passed into delegates and are not kept as fields.
 */
class OrderInformationAdapter(
    private val context: OrderDetailsActivity,
    private val colors: ColorProvider,
    private val strings: StringResources,
    private var order: Order?,
    private var previousOrder: Order?,
    private val country: Country,
    private val apiTemplateFormatter: ApiTemplateFormatter,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val paidWaitingEnabled: Boolean,
    private val showFooter: Boolean,
    phoneNumberClickListener: PhoneNumberClickListener,
    private val phoneFormatUtils: PhoneFormatUtils,
    private val appConfigProvider: AppConfigProvider,
    private val vehicleProvider: VehicleProvider,
    private val dateTimeFormatter: DateTimeFormatter,
    private val codPaymentProvider: CodPaymentProvider,
    private val checkInProvider: CheckInProvider,
    private val pointsFormatProvider: PointsFormatProvider,
    private val courierProvider: CourierProvider,
    onInstructionPressed: (analyticsEventName: CardCheckInEvents.Name, url: String) -> Unit,
    onAbandonPressed: (OrderAbandonState) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Off by default and only changed through setDiffEnabled, so the first build run from init
     * never inserts deleted points or sets an address state.
     */
    private var diffEnabled = false
    /**
     * Kept across rebuilds so a newly built price header opens in the same expanded state the user
     * last chose.
     */
    private var priceExpanded = false

    /**
     * Each delegate claims the item types it can render; getItemViewType, onCreateViewHolder and
     * onBindViewHolder all resolve through this manager against the current items list.
     */
    private val delegatesManager = AdapterDelegatesManager(
        abandonViewItemDelegate(strings, onAbandonPressed),
        addressViewItemDelegate(currencyFormatUtils, phoneNumberClickListener),
        backPaymentAdapterDelegate(),
        clientAdapterDelegate(phoneNumberClickListener),
        codAdapterDelegate(
            country = country,
            onInstructionPressed = onInstructionPressed,
        ),
        commissionAdapterDelegate(),
        denyReasonAdapterDelegate(),
        editOrderAdapterDelegate(),
        generalDetailsAdapterDelegate(onInstructionPressed),
        createInformationPlateAdapterDelegate(),
        createNoInternetConnectionAdapterDelegate(),
        createOrderDetailAdapterDelegate(),
        pendingActionsAdapterDelegate(),
        createPriceHeaderAdapterDelegate(::onPriceExpandedChanged),
        privateNoteViewItemDelegate(),
        createShowRouteAdapterDelegate(),
        createSpaceAdapterDelegate(),
    )

    /**
     * Once the user starts dragging, automatic scrolling stops until allowAutoScroll sets
     * scrollPending back to true, so a rebuild does not jump away from where the user scrolled.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                scrollPending = false
            }
        }
    }

    /**
     * Replaced as a whole by rebuildItems and never changed in place; getItemCount and the
     * delegates read from it.
     */
    private var items: List<AdapterItem> = mutableListOf()
    /**
     * Starts true so the first build may scroll to the highlighted row.
     */
    private var scrollPending = true
    private var recyclerView: RecyclerView? = null
    /**
     * Index in items of the row to scroll to, or -1, which equals RecyclerView.NO_POSITION, when
     * nothing is highlighted; reset at the start of every rebuild.
     */
    private var scrollPosition = -1
    /**
     * Index of the AbandonViewItem in the current list, or -1 when there is none, which stops the
     * refresh timer.
     */
    private var abandonPosition = -1
    /**
     * Main-looper handler, so the timer's notifyItemChanged calls run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runnable to update timeLeft information within the Abandon Order button.
     */
    private val timerRunnable: Runnable = object : Runnable {
        // Redraws only the abandon row, then posts itself again, so it runs every 5 seconds until
        // the abandon position is negative or stopRefreshTimer removes it.
        override fun run() {
            // Returning without reposting ends the loop for good; only a later updateModels starts
            // it again.
            if (abandonPosition < 0) return

            notifyItemChanged(abandonPosition)
            // 1000 * 5 gives a 5000 ms delay between refreshes.
            handler.postDelayed(this, 1000 * 5.toLong())
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this block has to stay below items,
     * handler, timerRunnable and the other fields that rebuildItems touches.
     */
    init {
        rebuildItems()
    }

    private fun createOrderInfoItem(order: Order, previousOrder: Order?): GeneralDetailsItem {
        val matter: String = order.getMatter()
        val matterNote: String? = order.getMatterNote()
        val additionalInfo: String = joinNotes(order.getNote(), order.getInstructions())
        val vehicleTypeId = order.vehicleTypeId
        // With a null vehicleTypeId nothing matches, so vehicleType is null and the order is not
        // marked bulky.
        val vehicleType = vehicleProvider.getVehicleTypes().find { vehicleTypeId != null && it.id == vehicleTypeId }
        val isBulky = vehicleType?.tags?.contains(VehicleTag.CAR) ?: false
        val isLiftingRequared: Boolean = order.isLiftingRequared
        val totalWeightLabel: String = order.getTotalWeightLabel()
        val orderId: String = order.getId()
        // The tap-to-go URL is passed on only when the provider enables the feature; otherwise the
        // item gets null.
        val tapToGoInstructions = if (codPaymentProvider.isTapToGoEnabled()) order.tapToGoPaymentInstructionUrl else null

        // The details diff exists only when there is an earlier order version to compare against.
        val diff = if (previousOrder != null) {
            GeneralDetailsDiff(order, previousOrder)
        } else {
            null
        }
        return GeneralDetailsItem(
            matter,
            matterNote,
            additionalInfo,
            isBulky,
            isLiftingRequared,
            totalWeightLabel,
            orderId,
            tapToGoInstructions,
            diff,
        )
    }

    private fun createMeetingItem(point: Point, withSeparator: Boolean): MeetingItem? {
        // NOT_DEFINED gives no row, the two known meeting types map to an icon and text, and any
        // other type throws IllegalStateException through error(), so a new meeting type needs a
        // branch here.
        return when (point.meetingType) {
            Order.MeetingType.NOT_DEFINED -> null
            Order.MeetingType.DOOR_TO_DOOR -> MeetingItem(
                drawableRes = R.drawable.ic_meeting_door_to_door,
                stringRes = R.string.order_information_meeting_d2d,
                withSeparator = withSeparator,
            )
            Order.MeetingType.HOUSE_TO_HOUSE -> MeetingItem(
                drawableRes = R.drawable.ic_meeting_house_to_house,
                stringRes = R.string.order_information_meeting_h2h,
                withSeparator = withSeparator,
            )
            else -> error("type ${point.meetingType} not handled")
        }
    }

    private fun getDefaultContactName(stringResources: StringResources) =
        stringResources.getString(R.string.order_information_default_contact_name)

    /**
     * A wait compensation label with a help link takes priority; otherwise the point's check-in
     * hint is shown, and null is returned when neither has text. Both use the same orange text
     * color.
     */
    private fun createWaitingItem(order: Order, point: Point): LabelViewItem? {
        val color = colors.getColor(R.color.mibetec_orange)
        val compensation = buildWaitCompensationText(order, point)
        val showWaitCompensation = shouldShowWaitCompensation(order, point, paidWaitingEnabled)
        // Both checks are needed: paid waiting can be active while both amounts are zero, in which
        // case the compensation text is empty and the check-in hint is used instead.
        if (showWaitCompensation && compensation.isNotEmpty()) {
            val helpUrl = strings.getString(R.string.order_information_waiting_compensation_link)
            return LabelViewItem(compensation, color, helpUrl)
        }

        // A null or empty hint gives no row.
        return OrderTextFormatter.getCheckInHintForPoint(strings, checkInProvider, point, order)
            ?.takeIf { it.isNotEmpty() }
            ?.let { LabelViewItem(it, textColor = color) }
    }

    private fun createPriceHeaderItem(order: Order, previousOrder: Order?): PriceHeaderViewItem {
        // The header is highlighted only when a previous version exists and its payment details or
        // bonus details differ from the current ones.
        val shouldHighlightMoney = previousOrder != null &&
            (
                order.getPaymentDetails() != previousOrder.getPaymentDetails() ||
                    order.getBonusDetails() != previousOrder.getBonusDetails()
                )

        return PriceHeaderViewItem(
            order,
            apiTemplateFormatter,
            priceExpanded,
            shouldHighlightMoney,
        )
    }

    private fun createPrivateNoteItem(order: Order): PrivateNoteViewItem? {
        // Available orders never show notes.
        if (order.type == Order.Type.AVAILABLE) return null

        // The item is built only when the private note or the mibetec note has non-blank text.
        if (order.getPrivateNote().isNullOrBlank() && order.getMibetecNote().isNullOrBlank()) return null

        // The diff is taken against the adapter's stored previousOrder field, since this method
        // has no previous-order parameter.
        return PrivateNoteViewItem(
            type = order.type,
            privateNote = order.getPrivateNote(),
            mibetecNote = order.getMibetecNote(),
            privateNoteDiff = PrivateNoteDiff.create(order, previousOrder),
        )
    }

    /**
     * A null or blank taking amount gives no row; the divider flag comes from the caller's
     * taking-changed value.
     */
    private fun createTakingItem(order: Order, point: Point, showDivider: Boolean): PointIconTextItem? {
        return OrderTextFormatter.getTakingAmountSpan(strings, order, point, currencyFormatUtils)
            ?.takeIf { it.isNotBlank() }
            ?.let {
                PointIconTextItem(
                    drawableRes = R.drawable.ic_taking,
                    text = it,
                    withSeparator = showDivider,
                    anchor = buildAnchorId(point, "taking"),
                )
            }
    }

    /**
     * Anchors combine the point sequence with a section name: a point with sequence 2 and suffix
     * "note" gives "address2_note".
     */
    private fun buildAnchorId(point: Point, suffix: String) = "address${point.sequence}_" + suffix

    /**
     * Returns an empty string when both compensation amounts are zero; otherwise the amount goes
     * into one of two templates, depending on whether paid waiting is settled automatically.
     */
    private fun buildWaitCompensationText(order: Order, point: Point): String {
        val compensationStringRes = formatWaitCompensation(
            point.waitCompensationAmountMoney,
            point.waitCompensationAmountPoints,
        )
        // The empty result is what makes createWaitingItem fall back to the check-in hint.
        if (compensationStringRes.isEmpty()) return ""

        if (order.isPaidWaitingHandledAutomatically) {
            return strings.format(R.string.order_waiting_compensation_will_be_paid_auto_template, compensationStringRes)
        } else {
            return strings.format(R.string.order_waiting_compensation_received_template, compensationStringRes)
        }
    }

    private fun isPointCheckedIn(order: Order, point: Point) = checkInProvider.isCheckedIn(order.id, point.id)

    /**
     * Arrival is pending when the point has started, is not finished, has no check-in and has no
     * recorded arrival time.
     */
    private fun isArrivalPending(order: Order, point: Point): Boolean {
        // Only active orders can have a pending arrival.
        if (order.type != Order.Type.ACTIVE) return false

        return point.isExecutionStarted &&
            !point.isFinished &&
            !isPointCheckedIn(order, point) &&
            point.arrivalDateTime == null
    }

    /**
     * True when paid waiting is running now or when either compensation amount is non-zero, so a
     * finished point that earned compensation still shows its amount.
     */
    private fun shouldShowWaitCompensation(order: Order, point: Point, paidWaitingEnabled: Boolean) = isPaidWaitingActive(order, point, paidWaitingEnabled) ||
        MoneyUtils.isNotZero(point.waitCompensationAmountMoney) ||
        MoneyUtils.isNotZero(point.waitCompensationAmountPoints)

    /**
     * Every condition must hold. Paid waiting needs the feature flag, an active order, a started
     * and unfinished point, no check-in, and known arrival and paid-waiting start times.
     */
    private fun isPaidWaitingActive(order: Order, point: Point, paidWaitingEnabled: Boolean) = paidWaitingEnabled &&
        order.type == Order.Type.ACTIVE && // Paid waiting is not active on completed/denied orders.
        !point.isFinished && // Paid waiting is not active for finished points.
        point.isExecutionStarted && // Paid waiting is only available on started points.
        !isArrivalPending(order, point) && // Pending arrival or check in disables paid waiting.
        !isPointCheckedIn(order, point) &&
        point.arrivalDateTime != null && // Check arrival time is known.
        point.startPaidWaitingDateTime != null // Paid waiting start is known.

    /**
     * Only a started, unfinished point counts as in progress; the same rule picks the scroll
     * target in buildItems.
     */
    private fun isPointInProgress(point: Point) = point.isExecutionStarted && !point.isFinished

    /**
     * Called by the price header delegate; it only stores the flag and does not rebuild or notify.
     */
    private fun onPriceExpandedChanged(expanded: Boolean) {
        priceExpanded = expanded
    }

    /**
     * Scrolls only when a list is attached, a target row exists and the user has not dragged since
     * auto-scroll was last allowed. It is called both after a rebuild and on attach, so whichever
     * happens last scrolls.
     */
    private fun scrollToHighlighted() {
        if (recyclerView != null && scrollPosition != RecyclerView.NO_POSITION && scrollPending) {
            recyclerView?.scrollToPosition(scrollPosition)
        }
    }

    /**
     * Puts the note first, then each instruction whose isImportant is exactly true, one per line.
     * With note "A" and important instructions "B" and "C" it gives "A\nB\nC"; with a blank note
     * it gives "B\nC", and with nothing it gives an empty string.
     */
    private fun joinNotes(note: String?, list: List<OrderInstruction>): String {
        val sb = StringBuilder()
        if (!note.isNullOrBlank()) {
            sb.append(note)
        }
        list.forEach { instruction ->
            if (instruction.isImportant == true) {
                if (sb.isNotEmpty()) {
                    sb.append("\n")
                }
                sb.append(instruction.contentHtml)
            }
        }

        return sb.toString()
    }

    /**
     * Builds "<label> <amount>" and bolds everything from the end of the label, so the separating
     * space and the formatted amount are bold. With a 7-character label the span runs from 7 to
     * the end of the text.
     */
    private fun buildPointBuyoutText(decimal: BigDecimal, utils: CurrencyFormatUtils): Spannable {
        val wording = strings.getString(R.string.order_buyout_recipient_label)
        val totalLabel = wording + " " + utils.format(decimal)
        val text = SpannableString(totalLabel)
        text.setSpan(StyleSpan(Typeface.BOLD), wording.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    /**
     * Same layout as buildPointBuyoutText but with the courier label; it is used for the
     * order-wide buyout amount.
     */
    private fun buildOrderBuyoutText(decimal: BigDecimal, utils: CurrencyFormatUtils): Spannable {
        val wording = strings.getString(R.string.order_buyout_courier_label)
        val totalLabel = wording + " " + utils.format(decimal)
        val text = SpannableString(totalLabel)
        text.setSpan(StyleSpan(Typeface.BOLD), wording.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    /**
     * Money takes precedence: when both amounts are non-zero only the money amount is shown, and
     * the points amount is used only when the money amount is zero.
     */
    private fun formatWaitCompensation(
        waitCompensationAmountMoney: BigDecimal,
        waitCompensationAmountPoints: BigDecimal,
    ): String {
        return when {
            MoneyUtils.isNotZero(waitCompensationAmountMoney) -> {
                currencyFormatUtils.format(waitCompensationAmountMoney)
            }
            MoneyUtils.isNotZero(waitCompensationAmountPoints) -> {
                pointsFormatProvider.format(waitCompensationAmountPoints)
            }
            else -> {
                // Both amounts are zero here.
                ""
            }
        }
    }

    private fun createAddressItem(
        order: Order,
        point: Point,
        showSeparator: Boolean,
    ): PointAddressItem? {
        // A point with an empty address gets no address row.
        val address = point.address
        if (address.isEmpty()) return null
        // The route button is disabled only for an available order that does not allow switching
        // to an external navigator.
        return PointAddressItem(
            point.id,
            address,
            withSeparator = showSeparator,
            enableRouteButton = order.type != Order.Type.AVAILABLE || order.isSwitchingToExternalNavigatorAllowed,
            anchor = buildAnchorId(point, "address"),
        )
    }

    /**
     * Joins the point note, the invisible-mile details and the weight into one text, with a blank
     * line between non-empty parts. A separate clickable link is added when the point has
     * invisible-mile hints.
     */
    private fun createNoteItem(point: Point, showSeparator: Boolean): PointNoteItem? {
        var invMileInstructions: SpannedString? = null

        val sb = SpannableStringBuilder()
        with(point) {
            // A null note counts as length 0 and is skipped.
            if ((note?.length ?: 0) > 0) sb.append(note)

            val details = OrderTextFormatter.getInvisibleMileInstructionString(
                strings,
                floorNumber,
                apartmentNumber,
                entranceNumber,
                intercomCode,
                invisibleMileNavigationInstructions,
            )
            // The blank-line separator is added only when something came before, so the text never
            // starts with blank lines.
            if (details.isNotEmpty()) {
                if (sb.isNotEmpty()) sb.append("\n\n")
                sb.append(details)
            }

            // A weight of 0 or less is left out; otherwise it is written as the number followed by
            // the localized kilogram label.
            if (weight > 0) {
                if (sb.isNotEmpty()) sb.append("\n\n")
                val format: String = String.format(
                    Locale.getDefault(),
                    "%d %s",
                    weight,
                    strings.getString(R.string.order_information_kg_label),
                )
                sb.append(format)
            }

            // The item is created even when the text is empty, as long as hints exist, so the link
            // to the invisible-mile gallery can still be shown.
            if (sb.isNotEmpty() || hasInvisibleMileHints()) {
                val textDetails = sb.toString()
                val anchor = buildAnchorId(point, "note")

                // The whole label is one clickable span that asks the activity to open the gallery
                // for this point's id.
                if (hasInvisibleMileHints()) {
                    val ssb = SpannableStringBuilder()
                    ssb.append(
                        strings.getString(R.string.order_info_invisible_mile_cant_read_instructions),
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                context.openInvisibleMileGallery(point.id)
                            }
                        },
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                    )

                    invMileInstructions = SpannedString(ssb)
                }

                // The link gets its own anchor, separate from the note text's anchor.
                val anchor2 = buildAnchorId(point, "invisible-mile-instructions")
                return PointNoteItem(textDetails, showSeparator, anchor, invMileInstructions, anchor2)
            }
        }

        return null
    }

    /**
     * Sequence is zero-based, while the label shown starts at 1: sequence 0 gives "1".
     */
    private fun getSequenceLabel(point: Point): String {
        return (point.sequence + 1).toString()
    }

    private fun createPointItem(
        point: Point,
        order: Order,
        previousOrder: Order?,
        deletedPoints: List<Point>,
    ): AddressViewItem {
        // The address state is set only when diffs are enabled and a previous version exists. A
        // point missing from the previous order is NEW. A point from deletedPoints is DELETED,
        // because deleted points do exist in the previous order. Anything else is MODIFIED.
        val addressState = if (diffEnabled && previousOrder != null) {
            when {
                previousOrder.getPoint(point.id) == null -> AddressState.NEW_ADDRESS
                deletedPoints.contains(point) -> AddressState.DELETED_ADDRESS
                else -> AddressState.MODIFIED_ADDRESS
            }
        } else {
            null
        }

        // Without a previous version the point is compared with itself. The change flags computed
        // here are passed as the separator argument of each sub-row below.
        val courierPointInfo = if (previousOrder != null) {
            AddressCourierInfo(point, previousOrder.getPoint(point.id))
        } else {
            AddressCourierInfo(point, point)
        }

        // Order here is the display order of the point's sub-rows; helpers returning null are
        // dropped, so a point may end up with no sub-rows.
        val items = listOfNotNull(
            createWaitingItem(order, point),
            createAddressItem(order, point, courierPointInfo.isAddressChanged),
            createPointContactItem(point, order, courierPointInfo.isContactChanged),
            createTimeItem(point, courierPointInfo.isTimeChanged),
            createTakingItem(order, point, courierPointInfo.isTakingChanged),
            createBuyoutItem(point, courierPointInfo.isBuyoutChanged),
            createContactlessItem(point, courierPointInfo.isContactlessChanged),
            createMeetingItem(point, courierPointInfo.isMeetingChanged),
            createNoteItem(point, courierPointInfo.isNoteChanged),
        )

        // Missing navigation data gives empty text, the default orange color and icon id 0.
        // hasHeader depends only on whether a navigation color was supplied.
        val header = AddressViewItem.Header(
            text = point.pointNavigation?.text ?: "",
            description = point.pointNavigation?.description?.let {
                apiTemplateFormatter.format(it)
            },
            color = point.pointNavigation?.color ?: colors.getColor(R.color.mibetec_orange),
            hasHeader = point.pointNavigation?.color != null,
            iconResId = point.pointNavigation?.icon?.let { getIconResId(it) } ?: 0,
            hasIcon = true,
        )

        return AddressViewItem(
            id = point.id,
            orderId = order.id,
            label = getSequenceLabel(point),
            firstHeader = header,
            address = point.address,
            note = point.note ?: "",
            clientOrderId = point.clientOrderId,
            loyaltyCardNumber = point.loyaltyCardNumber,
            loyaltyCardImageUrl = point.loyaltyCardImageUrl,
            showNavigationButtons = isPointInProgress(point),
            isRecipientDocumentRequired = point.isRecipientDocumentRequired,
            isWorksheetRequired = point.isWorksheetRequired,
            isFinished = point.isFinished,
            isPackIdVerificationRequired = point.isPackIdVerificationRequired,
            isCodCashVoucherRequired = point.isCodCashVoucherRequired,
            lat = point.lat,
            lon = point.lon,
            packages = point.packages,
            buyoutAmountFormattedOrder = buildOrderBuyoutText(order.buyoutAmount, currencyFormatUtils),
            buyoutAmountFormattedPoint = buildPointBuyoutText(point.buyoutAmount, currencyFormatUtils),
            addressState = addressState,
            courierPointInfo = if (previousOrder != null) courierPointInfo else null,
            orderType = order.type,
            items = items,
        )
    }

    /**
     * Shown only for a started or finished order that requires a back-payment photo.
     */
    private fun createBackpaymentItem(order: Order, previousOrder: Order?): BackPaymentViewItem? {
        if (!order.isStartedOrFinished || !order.isBackpaymentPhotoRequired) return null

        // The message template depends on whether the back payment is already complete.
        val messageRes = if (order.isBackpaymentCompelete) {
            R.string.order_information_backpayment_label_paid_out
        } else {
            R.string.order_information_backpayment_label_not_paid_out
        }

        val backpaymentString = currencyFormatUtils.format(order.backpayment)
        val fullString = strings.format(messageRes, backpaymentString)
        val spannedBackpayment = fullString
        // The first occurrence of the formatted amount inside the message is the part set in bold.
        val startOfBoldText = fullString.indexOf(backpaymentString)
        val spannableStringBuilder = SpannableStringBuilder(spannedBackpayment)
        spannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            startOfBoldText,
            (startOfBoldText + backpaymentString.length),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // Done once complete; Overdue when every point is finished but the back payment is not
        // complete; Pending otherwise. Both unfinished states carry the currency formatter's help
        // link.
        val requirement = when {
            order.isBackpaymentCompelete -> {
                PhotoRequirement.Done
            }
            order.areAllPointsFinished -> {
                val overdueHelpLink = currencyFormatUtils.getHelpLink()
                PhotoRequirement.Overdue(overdueHelpLink)
            }
            else -> {
                val pendingHelpLink = currencyFormatUtils.getHelpLink()
                PhotoRequirement.Pending(pendingHelpLink)
            }
        }

        val orderPaymentDetailsProcessed = order.backPaymentDetails
        val isBackpaymentCompelete = order.isBackpaymentCompelete
        val backPaymentDiff = BackPaymentDiff.calculateDiff(order, previousOrder)
        // Same condition as the Overdue branch above, kept as a separate flag on the item.
        val backpaymentOverdue = order.areAllPointsFinished && !order.isBackpaymentCompelete

        return BackPaymentViewItem(
            text = spannableStringBuilder,
            orderFinancialDetails = orderPaymentDetailsProcessed,
            isPaidOut = isBackpaymentCompelete,
            diff = backPaymentDiff,
            isOverdue = backpaymentOverdue,
            requirement = requirement,
        )
    }

    private fun createBuyoutItem(point: Point, showDivider: Boolean): PointIconTextItem? {
        return OrderTextFormatter.getBuyoutAmountSpan(strings, point, currencyFormatUtils)
            ?.takeIf { it.isNotBlank() }
            ?.let {
                PointIconTextItem(
                    drawableRes = R.drawable.ic_buyout,
                    text = it,
                    withSeparator = showDivider,
                    anchor = buildAnchorId(point, "buyout"),
                )
            }
    }

    /**
     * A point without a phone gives no contact row, even if a person name is present.
     */
    private fun createPointContactInfo(point: Point, order: Order): ContactsViewItem? {
        val phone = point.phone ?: return null

        val formattedPhone = phoneFormatUtils.format(phone)
        val pointId = point.id
        // Main line falls back from formatted phone, to person name, to the default contact name.
        val compactMainLine = formattedPhone ?: point.person ?: getDefaultContactName(strings)
        // The person name moves to the expanded line only when the phone was formatted, so it is
        // never shown twice.
        val expandedAdditional = if (formattedPhone != null) point.person else null

        return ContactsViewItem(
            pointId = pointId,
            orderId = order.id,
            compactMainLine = compactMainLine,
            expandedAdditional = expandedAdditional,
            numbers = listOf(phone.raw),
        )
    }

    private fun createPointContactItem(
        point: Point,
        order: Order,
        showSeparator: Boolean,
    ): PointContactItem? {
        val contactInfo = createPointContactInfo(point, order)

        // Available orders never show point contacts.
        if (contactInfo == null || order.type == Order.Type.AVAILABLE) return null

        return PointContactItem(contactInfo, showSeparator, anchor = buildAnchorId(point, "contact"))
    }

    private fun createCustomerContactInfo(order: Order): ContactsViewItem? {
        // Customer contacts are built only when the block is not hidden, and the caller adds them
        // only for active orders.
        if (order.isCustomerBlockHidden) return null

        val phone1 = order.getContactPhone()
        val phone2 = order.getContactPhoneAlt()

        val formattedItems = listOfNotNull(
            phoneFormatUtils.format(phone1),
            phoneFormatUtils.format(phone2),
        )

        // The raw numbers decide whether the item exists at all: with neither phone set the result
        // is null.
        return listOfNotNull(phone1, phone2)
            .takeIf { it.isNotEmpty() }
            ?.let {
                ContactsViewItem(
                    null,
                    order.id,
                    compactMainLine = if (formattedItems.isNotEmpty()) {
                        formattedItems.joinToString("\n")
                    } else {
                        order.getContactPerson() ?: getDefaultContactName(strings)
                    },
                    expandedAdditional = if (formattedItems.isNotEmpty()) order.getContactPerson() else null,
                    numbers = it,
                )
            }
    }

    private fun createCodPaymentItem(order: Order, courier: Courier?): PaymentViewItem? {
        // Needs a started or finished order that requires a COD payment photo, a known courier and
        // a COD payment method on that courier; otherwise no row is built.
        if (!order.isStartedOrFinished || !order.isCourierCodPaymentPhotoRequired || courier == null) return null

        val payment = courier.codPaymentMethod ?: return null

        val isPhotoMissed = order.courierCodPaymentPhotoUrl.isNullOrBlank()
        val orderCompleted = order.type == Order.Type.COMPLETED
        // The required indicator shows only while the photo is missing and the order is not yet
        // completed.
        val showRequiredIndicator = isPhotoMissed && !orderCompleted

        val requirement = if (showRequiredIndicator) {
            if (order.areAllPointsFinished) {
                val overdueHelpLink = currencyFormatUtils.getHelpLink()
                PhotoRequirement.Overdue(overdueHelpLink)
            } else {
                val pendingHelpLink = currencyFormatUtils.getHelpLink()
                PhotoRequirement.Pending(pendingHelpLink)
            }
        } else {
            PhotoRequirement.Done
        }

        val compensationAmountString = currencyFormatUtils.format(order.detailCurrencyCourierCodPayment)

        // An existing photo gives the done text, and a missing photo on a completed order gives
        // the overdue text; in both the amount is filled in. In all other cases the required text
        // is used, and it has no amount.
        val fullAmountString = when {
            !isPhotoMissed -> {
                strings.format(R.string.cod_courier_payment_indicator_done, compensationAmountString)
            }
            orderCompleted -> {
                // Order is already complete and the photo is still missing.
                strings.format(
                    R.string.cod_courier_payment_indicator_overdue,
                    compensationAmountString,
                )
            }
            else -> {
                strings.getString(R.string.cod_courier_payment_indicator_required)
            }
        }
        // When the amount is not found, indexOf returns -1 and the whole text is made bold
        // instead. For example, the required text with no amount is bolded from 0 to its full
        // length.
        val compensationIndex = fullAmountString.indexOf(compensationAmountString)
        val startOfCompensationText = if (compensationIndex == -1) {
            0
        } else {
            compensationIndex
        }
        val endOfCompensationText = if (compensationIndex == -1) {
            fullAmountString.length
        } else {
            startOfCompensationText + compensationAmountString.length
        }

        val spannableStringBuilder = SpannableStringBuilder(fullAmountString)
        spannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            startOfCompensationText,
            endOfCompensationText,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        val tapToGoInstructions = if (codPaymentProvider.isTapToGoEnabled()) order.tapToGoPaymentInstructionUrl else null

        return PaymentViewItem(
            requirement,
            order.areAllPointsFinished,
            showRequiredIndicator,
            payment,
            courier.codPaymentDescription,
            showRequiredIndicator,
            spannableStringBuilder,
            order.id,
            tapToGoInstructions,
        )
    }

    /**
     * @param actualCourier if <code>null</code> the courier is treated as having no bank cards
     */
    private fun createCommissionItem(
        order: Order,
        previousOrder: Order?,
        config: RemoteConfig,
        appConfig: AppConfig,
        country: Country,
        actualCourier: Courier?,
        strings: StringResources,
        utils: CurrencyFormatUtils,
    ): CommissionViewItem? {
        // Orders without commission details get no commission row.
        val details = order.commissionDetails ?: return null

        // Commission breakdown lines
        val additionalInfo = mutableListOf<CommissionViewItem.PaymentLine>().apply {
            // Details
            addAll(
                details.detalization.map {
                    createPaymentLine(it, utils, primary = false, secondary = false)
                },
            )
            // Payment method
            add(
                createPaymentLine(
                    details.payment,
                    utils,
                    primary = false,
                    secondary = true,
                ),
            )
        }

        // A null courier and a courier with an empty card list are both treated as having no bank
        // cards.
        val noBankCards = actualCourier?.bankCards?.isEmpty() ?: true
        val transferAccount = config.orderDetailsCommissionTransferAccount

        // Holds at most one line, the primary total, which appears before the breakdown lines when
        // the two lists are joined below.
        val mainInfo = mutableListOf<CommissionViewItem.PaymentLine>().apply {
            // Amount

            details.total?.let { commissionTotal ->
                add(
                    createPaymentLine(
                        commissionTotal,
                        utils,
                        primary = true,
                        secondary = false,
                    ),
                )
            }
        }

        // The Overdue requirement is used only when every point is finished and both the back
        // payment and the COD payment photo are complete; otherwise it is Pending.
        val allPointsFinished = order.points.all { it.isFinished }
        val paymentDue = allPointsFinished && order.isBackpaymentCompelete && order.isCourierCodPaymentPhotoComplete

        val helpLinkUrl = utils.getHelpLink()
        // A commission info URL that is not a valid URL makes the URL constructor throw
        // MalformedURLException, which propagates out of buildItems.
        val commissionUrl = appConfig.commissionInfoUrl?.let { URL(it) }
        val photoRequirement = if (paymentDue) {
            PhotoRequirement.Overdue(helpLinkUrl)
        } else {
            PhotoRequirement.Pending(helpLinkUrl)
        }

        // Each country is mapped with no else branch, so a new Country value must be handled here
        // and in the button mapping below. For RU the text appears only without bank cards, and
        // for MX and TR only when a transfer account is configured.
        val payByTransferIndicator = when (country) {
            Country.RU -> if (noBankCards) strings.getString(R.string.order_information_commission_payment_request_body) else null
            Country.MY,
            Country.IN,
            Country.PH,
            Country.KR,
            Country.ID,
            -> strings.getString(R.string.order_information_commission_payment_request_body)
            Country.MX, Country.TR -> transferAccount?.let {
                strings.formatTemplate(R.string.order_information_commission_to_transfer_body, "account" to it)
            }
            Country.BR -> strings.getString(R.string.order_information_br_customer_service_chat_description)
        }

        // RU offers bank card linking only when the courier has no cards, the listed Asian
        // countries always get a top-up button, and TR, MX and BR get none.
        val paymentButtonInfo = when (country) {
            Country.RU -> {
                if (noBankCards) {
                    CommissionViewItem.Button(
                        title = strings.getString(R.string.order_information_commission_payment_request_button),
                        target = CommissionViewItem.Target.PROFILE_BANK_CARD_LINKING,
                    )
                } else {
                    null
                }
            }
            Country.IN, Country.PH, Country.MY, Country.ID, Country.KR -> CommissionViewItem.Button(
                title = strings.getString(R.string.commission_add_balance),
                target = CommissionViewItem.Target.TOP_UP,
            )
            Country.TR, Country.MX, Country.BR -> null
        }

        // For RU the info link is offered only without bank cards; every other country always gets
        // it, or null when no URL is configured.
        val launchLink = when (country) {
            Country.RU -> {
                if (noBankCards) {
                    commissionUrl
                } else {
                    null
                }
            }
            else -> commissionUrl
        }

        // Marked as changed only when a previous version exists and its commission details differ.
        val diff = previousOrder != null && previousOrder.commissionDetails != details

        // The payment lines are ordered total first, then the breakdown lines, then the payment
        // method line.
        return CommissionViewItem(
            photoRequirement,
            mainInfo + additionalInfo,
            payByTransferIndicator,
            paymentButtonInfo,
            launchLink,
            country,
            diff,
            paymentDue,
        )
    }

    /**
     * The amount becomes the title, and the caption is the detail title after a leading dash.
     */
    private fun createPaymentLine(
        details: CommissionDetails.PaymentDetails,
        utils: CurrencyFormatUtils,
        primary: Boolean,
        secondary: Boolean,
    ): CommissionViewItem.PaymentLine {
        return CommissionViewItem.PaymentLine(
            title = utils.format(details.amount),
            caption = "— ${details.title}",
            isPrimary = primary,
            isSecondary = secondary,
        )
    }

    private fun createContactlessItem(point: Point, showSeparator: Boolean): PointIconTextItem? {
        // Only contactless points get this row.
        if (!point.isContactlessDelivery) return null

        return PointIconTextItem(
            drawableRes = R.drawable.ic_contactless,
            text = strings.getString(R.string.label_in_contactless),
            withSeparator = showSeparator,
            anchor = buildAnchorId(point, "contactless"),
        )
    }

    private fun createTimeItem(point: Point, showSeparator: Boolean): PointIconTextItem? {
        // An empty start is passed as null so the formatter gets only the finish time.
        val start = if (point.isEmptyTimeStart) null else point.courierStartDateTime
        // A hidden time window, or a formatted interval that comes out empty, gives no row.
        val text: CharSequence = if (point.isDateTimeWindowVisible) {
            dateTimeFormatter.formatInterval(IntervalFormat.FULL, start, point.courierFinishDateTime)
        } else {
            ""
        }
        if (text.isEmpty()) return null

        return PointIconTextItem(
            drawableRes = R.drawable.ic_time,
            text = text,
            withSeparator = showSeparator,
            anchor = buildAnchorId(point, "time"),
        )
    }

    /**
     * Restarts the abandon refresh loop: the old callbacks are removed first so two loops never
     * run, then the abandon row index is found in the given list. The first run is posted right
     * away.
     */
    fun updateModels(models: List<AdapterItem>) {
        handler.removeCallbacks(timerRunnable) // stop any previous runnable
        // indexOfFirst returns -1 when there is no abandon item, so the posted run exits at once.
        abandonPosition = models.indexOfFirst { it is AbandonViewItem }
        handler.post(timerRunnable)
    }

    /**
     * Restarts the timer against the current list without rebuilding it.
     */
    fun refreshItems() {
        updateModels(items)
    }

    /**
     * Removes pending timer runs; the loop stays stopped until updateModels is called again.
     */
    fun stopRefreshTimer() {
        handler.removeCallbacks(timerRunnable)
    }

    /**
     * Rebuilds the list from the stored orders, then notifies and scrolls.
     */
    fun rebuildItems() {
        // Reset before building so a stale target from the previous list is not used.
        scrollPosition = -1

        // With a null order the old items stay in place and the timer is not restarted, but the
        // list is still fully notified below.
        order?.let { items = buildItems(it, previousOrder); updateModels(items) }

        // A full refresh is used because the whole list is replaced in one step.
        notifyDataSetChanged()
        scrollToHighlighted()
    }

    /**
     * Only stores the orders; nothing changes on screen until rebuildItems is called.
     */
    fun setOrders(order: Order?, previousOrder: Order?) {
        this.order = order
        this.previousOrder = previousOrder
    }

    /**
     * Re-enables the auto-scroll that the user's drag turned off; it takes effect on the next
     * rebuild or attach.
     */
    fun allowAutoScroll() {
        scrollPending = true
    }

    /**
     * Takes effect on the next build: it controls whether deleted points are shown and whether
     * address states are set.
     */
    fun setDiffEnabled(enabled: Boolean) {
        diffEnabled = enabled
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The manager finds the delegate that handles the item at this position in the current list.
     */
    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(items, position)
    }

    /**
     * Builds rows in this order: deny reason, offline notice, price, detail items, private notes,
     * order info, customer contacts, points, route button, back payment, commission, COD payment,
     * then edit and abandon actions for logged-in couriers. As a side effect it updates
     * scrollPosition, and a later match replaces an earlier one.
     */
    fun buildItems(order: Order, previousOrder: Order?): List<AdapterItem> {
        val items = mutableListOf<AdapterItem>()

        // No Internet Connection indicator
        // ----------------------------------------
        val hasInternet = InternetConnection.isConnected(context)

        // Deny reason
        // ----------------------------------------
        if (order.isDenied) {
            // A denied order shows its reason only when the reason is not blank.
            order.getDenyReason()?.ifBlank { null }?.let {
                items.add(DenyReasonViewItem(it))
            }
        }

        // No internet indicator
        // ----------------------------------------
        if (!hasInternet) {
            // The connection check runs once per build, so the notice appears or goes away only on
            // the next rebuild.
            items.add(
                NoInternetConnectionItem(
                    strings.getString(R.string.no_internet_error_title),
                    strings.getString(R.string.no_internet_error_summary),
                ),
            )
        }

        // Price
        // ---------------------------------
        val priceHeaderItem = createPriceHeaderItem(order, previousOrder)
        // The price header is added on every build.
        items.add(priceHeaderItem)

        // detail items
        // -----------------------------------------
        if (order.detailItems.isNotEmpty()) {
            // All detail rows are marked as changed together when the previous detail list differs
            // in any way.
            val showDetailItemsDiff = previousOrder != null && previousOrder.detailItems != order.detailItems
            // A 12-unit spacer goes before the detail rows, and only when there are detail rows.
            items += SpaceViewItem(12)

            order.detailItems.forEach { detailItem ->
                items += DetailItemViewItem(detailItem, apiTemplateFormatter, showDetailItemsDiff)
            }
        }

        // private notes
        // ---------------------------------
        val privateInfo = createPrivateNoteItem(order)
        // Null when the order is available or both notes are blank.
        privateInfo?.let { items.add(it) }

        // Order information
        // ----------------------------------

        items.add(createOrderInfoItem(order, previousOrder))

        // Client information
        // ----------------------------------

        if (order.type == Order.Type.ACTIVE) {
            // Customer contacts appear only on active orders.
            createCustomerContactInfo(order)?.let { items.add(it) }
        }

        // build list of points including already deleted points
        // ----------------------------------------------
        val deletedPoints = mutableListOf<Point>()
        // A working copy of the current points, so deleted points can be inserted without changing
        // the order itself.
        val points = mutableListOf<Point>()
        points.addAll(order.points)
        var index = 0
        if (previousOrder != null) {
            val previousPoints = previousOrder.points
            // Deleted points are reinserted only in diff mode, at their index in the previous
            // list. For example, previous [A, B, C] and current [A, C] give [A, B, C] with B in
            // deletedPoints. When that index is past the end, the point is appended.
            if (diffEnabled) {
                previousPoints.forEach {

                    // check if point was removed
                    if (order.getPoint(it.id) == null) {
                        deletedPoints.add(it)

                        // insert point on previous place
                        if (points.size > index) {
                            points.add(index, it)
                        } else {

                            // deleted point in the end of list
                            points.add(it)
                        }
                    }

                    // The index follows positions in the previous list, whether or not the point
                    // was deleted.
                    ++index
                }
            }
        }

        // Points information
        // ---------------------------------
        points.forEach { point ->
            val pointItem = createPointItem(point, order, previousOrder, deletedPoints)
            // remember the position of the point in progress to scroll to it
            if (point.isExecutionStarted && !point.isFinished) {
                // Stores the index this point row is about to occupy. When several points are in
                // progress the last one wins, and later payment rows can still replace it.
                scrollPosition = items.size
            }
            items.add(pointItem)
        }

        // Show route button
        // ------------------------------------
        if (showFooter) {
            // When the footer is enabled, the route button is added for every order type except
            // available orders that do not allow an external navigator.
            if (order.type == Order.Type.AVAILABLE) {
                if (order.isSwitchingToExternalNavigatorAllowed) {
                    items.add(ShowRouteViewItem())
                }
            } else {
                items.add(ShowRouteViewItem())
            }
        }

        // Back payment
        // --------------------------------------
        createBackpaymentItem(order, previousOrder)?.also {
            if (it.isPaidOut) {
                // A paid-out back payment becomes the scroll target, replacing any in-progress
                // point.
                scrollPosition = items.size
            }
            items.add(it)
        }

        // COD commission
        // --------------------------------------
        createCommissionItem(
            order,
            previousOrder,
            appConfigProvider.getRemoteConfig(),
            appConfigProvider.getAppConfig(),
            country,
            actualCourier = courierProvider.getCourier(),
            strings = strings,
            utils = currencyFormatUtils,
        )?.let {
            items += it
        }

        // COD / Bank card payment
        // --------------------------------------
        createCodPaymentItem(order, courierProvider.getCourier())?.also {
            if (it.isFinished) {
                // A COD row whose isFinished is true becomes the final scroll target, replacing
                // both earlier candidates.
                scrollPosition = items.size
            }
            items += it
        }

        // Edit buttons
        // --------------------------------------
        if (!courierProvider.isLoggedIn()) {
            // Couriers who are not logged in get no edit title or abandon button.
            return items
        }

        // editing button if order is editable
        // ----------------------------------------------
        items.apply {
            if (order.isEditable) {
                add(TitleViewItem(strings.getString(R.string.order_actions_edit)))
            }
        }

        // Abandon order button
        // ----------------------------------------
        items.apply {
            val abandonState = order.abandonState

            // The abandon button is offered only for non-contract orders that allow abandoning and
            // only when no previous version is being compared.
            if (!order.isContractOrder && abandonState.canAbandon && previousOrder == null) {
                // A null penalty gives a null label rather than a formatted zero.
                val freeAbandonsLeft = abandonState.penalty?.let { currencyFormatUtils.format(it) }

                val freeAbandonsPeriodDays = appConfigProvider.getAppConfig().freeAbandonsPeriodDays

                val ratingChange: String? = order.withdrawRatingChange?.let {
                    strings.formatTemplate(
                        R.string.orders_tab_orders_status_rating_down,
                        "diff" to it,
                    )
                }

                add(
                    AbandonViewItem(
                        abandonState = abandonState,
                        ratingChange = ratingChange,
                        freeAbandonsLeft = freeAbandonsLeft,
                        freeAbandonsPeriodDays = freeAbandonsPeriodDays,
                    ),
                )
            }
        }

        return items
    }

    /**
     * Keeps a reference to the list so scrollToHighlighted and the drag listener work, then tries
     * the scroll that may have been skipped while no list was attached.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
        scrollToHighlighted()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items, position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removes the listener through the stored reference and then clears it, so scrolling does
        // nothing until the adapter is attached again.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = null
    }
}
