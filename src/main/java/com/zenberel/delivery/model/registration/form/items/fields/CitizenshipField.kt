/*
 * Holds a nullable citizenship choice, writes its serverName into a RequestBuilder and reads it
 * back by matching constant names. The property is backed by CitizenshipChangeObserver, so every
 * assignment runs the constructor's onFieldChanged callback first and then notifies the listeners
 * added through addListener. This includes assignments made by readFromRequest and assignments
 * that repeat the same value.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.mibetec.base.utils.ListenerSet

class CitizenshipField(
    onFieldChanged: () -> Unit = {}
) : RegistrationField(true, RegistrationParam.CITIZENSHIP) {

    companion object

    // This is declared before changeListeners. Nothing may assign citizenship during construction
    // ahead of changeListeners, or notifyCitizenshipChanged would reach an uninitialised set.
    private val citizenshipDelegate: ReadWriteProperty<Any?, Citizenship?> =
        CitizenshipChangeObserver(null, onFieldChanged, owner = this)
    var citizenship: Citizenship? by citizenshipDelegate
    private val changeListeners = ListenerSet<Citizenship?>()

    fun addListener(listener: (Citizenship?) -> Unit) {
        changeListeners.addListener(listener)
    }

    fun removeListener(listener: (Citizenship?) -> Unit) {
        changeListeners.removeListener(listener)
    }

    internal fun notifyCitizenshipChanged(citizenship: Citizenship?) {
        changeListeners.notifyListeners(citizenship)
    }

    override fun appendToRequest(requestBuilder: RequestBuilder) {
        // A null choice leaves the param out of the request rather than writing null.
        if (citizenship != null) {
            requestBuilder.putParam(RegistrationParam.CITIZENSHIP, citizenship!!.serverName)
        }
    }

    override fun validate(): ValidationError? {
        return when {
            required && citizenship == null -> ValidationError.REQUIRED_FIELD_EMPTY
            else -> null
        }
    }

    // Matching is done against the enum name ignoring case, not against serverName. A missing,
    // non-String or unknown value becomes null, and that assignment still fires the callback and
    // the listeners.
    override fun readFromRequest(requestBuilder: RequestBuilder) {
        val value = requestBuilder.getParam(RegistrationParam.CITIZENSHIP) as? String
        citizenship = value?.let { name ->
            Citizenship.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
        }
    }

    private class CitizenshipChangeObserver(
        initialValue: Citizenship?,
        private val onChanged: () -> Unit,
        private val owner: CitizenshipField
    ) :
        ObservableProperty<Citizenship?>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: Citizenship?,
            newValue: Citizenship?
        ) {
            // The callback runs before the listeners, so listeners see any form state the callback
            // has already updated.
            onChanged()
            owner.notifyCitizenshipChanged(newValue)
        }
    }
}
