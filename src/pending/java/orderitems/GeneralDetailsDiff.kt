package orderitems

import ru.mibetec.model.order.local.Order

data class GeneralDetailsDiff(
    val isMatterChanged: Boolean,
    val isMatterNoteChanged: Boolean,
    val isNoteChanged: Boolean,
    val isCardRequiredChanged: Boolean,
    val isLiftingRequiredChanged: Boolean,
    val isTotalWeightChanged: Boolean
) {

    /**
     * Computed once at construction from the six immutable flags, and kept out of equality because
     * it is not a constructor parameter.
     */
    val anyChanged: Boolean = isMatterChanged ||
            isMatterNoteChanged ||
            isNoteChanged ||
            isCardRequiredChanged ||
            isLiftingRequiredChanged ||
            isTotalWeightChanged

    fun hasAnyChanges(): Boolean = anyChanged

    /**
     * Each flag is true when the two versions differ. For example, if only note differs,
     * isNoteChanged and anyChanged are true and the rest are false.
     */
    constructor(currentOrderVersion: Order, previousOrderVersion: Order) : this(
        currentOrderVersion.matter != previousOrderVersion.matter,
        currentOrderVersion.matterNote != previousOrderVersion.matterNote,
        currentOrderVersion.note != previousOrderVersion.note,
        currentOrderVersion.vehicleTypeId != previousOrderVersion.vehicleTypeId,
        currentOrderVersion.isLiftingRequared != previousOrderVersion.isLiftingRequared,
        currentOrderVersion.totalWeight != previousOrderVersion.totalWeight
    )
}
