package detailitems

import com.zenberel.delivery.model.contract.model.entity.ExecutionStatus
import com.zenberel.delivery.ui.contract.details.ItemActions
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A point of the contract route: its place in the list, status, fee, time label, reward, order
 * number, tag colour and text, whether the row above is also a point, whether it is struck out as
 * completed, its status icon, and what a tap on it does.
 */
data class PointItem(
    val index: Int,
    val status: ExecutionStatus,
    val deliveryFee: Int,
    val time: String,
    val formattedReward: String?,
    val orderId: String,
    val tagColor: Int?,
    val capitalizedTagName: String,
    val lastIsPoint: Boolean,
    val strikethrough: Boolean,
    val iconRes: Int?,
    val action: ItemActions
) : AdapterItem()
