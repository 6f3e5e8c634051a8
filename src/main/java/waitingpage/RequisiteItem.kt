package waitingpage

import com.zenberel.delivery.model.user.requisites.structure.Requisite

/**
 * A requisite of the waiting page with the value the courier gave it, if any.
 */
data class RequisiteItem(
    val requisite: Requisite,
    val value: Any?
) {
    fun isFilled(): Boolean = value != null

    /** Whether the courier has attached something for this requisite. */
    fun isSelected(): Boolean = isFilled()
}
