package orderitems

import android.text.Spannable

import com.zenberel.delivery.ui.orders.detail.items.AddressState

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Order

/**
 * Data class equality covers every field, including the packages and addressDetails lists.
 */
data class AddressViewItem(
    val pointId: String,
    val orderId: String,
    val printIndex: String,
    val header: Header,
    val name: String?,
    val note: String?,
    val clientOrderId: String?,
    val loyaltyCardNumber: String?,
    val loyaltyCardImageUrl: String?,
    val isCurrentActiveAddress: Boolean,
    val isRecipientDocumentRequired: Boolean,
    val isWorksheetRequired: Boolean,
    val isFinished: Boolean,
    val isPackIdVerificationRequired: Boolean,
    val isCodCashVoucherRequired: Boolean,
    val lat: Double,
    val lon: Double,
    val packages: List<*>?,
    val goodsPaymentHeader: Spannable?,
    val paymentForGoods: Spannable?,
    val addressState: AddressState?,
    val addressDiff: AddressCourierInfo?,
    val orderType: Order.Type?,
    val addressDetails: List<*>
) : AdapterItem() {

    /**
     * Plain class, so AddressViewItem equality compares headers by reference; a rebuilt header
     * with equal values makes the items unequal.
     */
    class Header(
        val name: String,
        val subtitle: CharSequence?,
        val badgeCount: Int,
        val visible: Boolean,
        val level: Int,
        val enabled: Boolean
    )
}
