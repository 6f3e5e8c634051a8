package waitingpage

import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list.blocks.WaitingPageRequisiteFragment

/**
 * A requisite of the waiting page with the value the courier gave it, if any.
 */
data class RequisiteItem(
    override val requisite: Requisite,
    val value: Any?
) : WaitingPageRequisiteFragment.RequisiteState {
    fun isFilled(): Boolean = value != null

    override fun isSatisfied(): Boolean = isFilled()

    /** Whether the courier has attached something for this requisite. */
    fun isSelected(): Boolean = isFilled()
}
