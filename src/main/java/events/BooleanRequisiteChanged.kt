package events

import com.zenberel.delivery.model.user.requisites.structure.Requisite

/**
 * The courier ticked or cleared a yes/no requisite on the waiting page.
 */
data class BooleanRequisiteChanged(
    val requisite: Requisite,
    val isChecked: Boolean
)
