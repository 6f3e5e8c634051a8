package com.zenberel.delivery.ui.profile.settings.views

import com.zenberel.delivery.model.user.requisites.structure.Requisite
import org.joda.time.LocalDate
import ru.mibetec.model.courier.local.models.Courier

/** A field that shows and edits one date requisite of the courier. */
interface DateRequisiteView {

    val requisite: Requisite?

    val value: LocalDate?

    fun setRequisite(requisite: Requisite)

    fun bind(courier: Courier, requisite: Requisite)

    fun bindValue(values: Map<String, Any?>, requisite: Requisite)

    fun setReadOnly(readOnly: Boolean)
}
