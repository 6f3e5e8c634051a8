package orderitems

import android.text.Spannable

import com.zenberel.delivery.ui.orders.detail.items.AddressState

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.Package

/**
 * One point of the order's details: its header, address, flags, packages, buyout texts, what
 * changed since the previous version, and the rows (items) shown under it when expanded.
 * Data class equality covers every field, including the packages and items lists.
 */
data class AddressViewItem(
    val id: String,
    val orderId: String,
    val label: String,
    val firstHeader: Header,
    val address: String?,
    val note: String?,
    val clientOrderId: String?,
    val loyaltyCardNumber: String?,
    val loyaltyCardImageUrl: String?,
    val showNavigationButtons: Boolean,
    val isRecipientDocumentRequired: Boolean,
    val isWorksheetRequired: Boolean,
    val isFinished: Boolean,
    val isPackIdVerificationRequired: Boolean,
    val isCodCashVoucherRequired: Boolean,
    val lat: Double,
    val lon: Double,
    val packages: List<Package>?,
    val buyoutAmountFormattedOrder: Spannable?,
    val buyoutAmountFormattedPoint: Spannable?,
    val addressState: AddressState?,
    val courierPointInfo: AddressCourierInfo?,
    val orderType: Order.Type?,
    val items: List<Any>
) : AdapterItem() {

    val pointId: String
        get() = id

    val printIndex: String
        get() = label

    val header: Header
        get() = firstHeader

    /**
     * The point being worked on now, shown opened.
     */
    val isCurrentActiveAddress: Boolean
        get() = showNavigationButtons

    val addressDiff: AddressCourierInfo?
        get() = courierPointInfo

    val addressDetails: List<Any>
        get() = items

    /**
     * Plain class, so AddressViewItem equality compares headers by reference; a rebuilt header
     * with equal values makes the items unequal. The nearest metro stations and the distance to
     * them are shown when given.
     */
    class Header(
        val text: String,
        val description: CharSequence?,
        val color: Int,
        val hasHeader: Boolean,
        val iconResId: Int,
        val hasIcon: Boolean,
        val nearestMetro1: CharSequence? = null,
        val nearestMetro2: CharSequence? = null,
        val nearestMetro3: CharSequence? = null,
        val nearestMetro4: CharSequence? = null,
        val metroDistance: CharSequence? = null
    ) {
        val hasNearestMetro: Boolean
            get() = listOfNotNull(nearestMetro1, nearestMetro2, nearestMetro3, nearestMetro4).isNotEmpty()
    }
}
