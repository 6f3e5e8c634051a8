package detailitems

import com.zenberel.delivery.model.contract.model.entity.ExecutionStatus
import com.zenberel.delivery.ui.contract.details.ItemActions
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A point of the contract's route, or its status drawn as one: the time, the reward, the order
 * it belongs to, its tag and what a tap on it does.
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
