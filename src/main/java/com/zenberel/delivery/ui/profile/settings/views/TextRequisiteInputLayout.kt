package com.zenberel.delivery.ui.profile.settings.views

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import ru.mibetec.model.courier.local.models.Courier

/** A text field for one requisite of the courier: its hint is the requisite's, its text the value. */
class TextRequisiteInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : TextInputLayout(context, attrs) {

    private val input = TextInputEditText(getContext())
    private var boundRequisite: Requisite? = null

    val requisite: Requisite?
        get() = boundRequisite

    var value: String
        get() = input.text?.toString().orEmpty()
        set(value) {
            input.setText(value)
        }

    init {
        addView(input)
    }

    /** The input has no id of its own, so the layout keeps its text when the screen is recreated. */
    override fun onSaveInstanceState(): Parcelable =
        Bundle().apply {
            putParcelable("layout", super.onSaveInstanceState())
            putString("value", value)
        }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val saved = state as Bundle
        super.onRestoreInstanceState(saved.getParcelable("layout"))
        value = saved.getString("value").orEmpty()
    }

    fun setRequisite(requisite: TextRequisite) {
        boundRequisite = requisite
        hint = context.getString(requisite.hint)
    }

    /** Shows the requisite with the courier's current value of it. */
    fun bind(courier: Courier, requisite: TextRequisite) {
        setRequisite(requisite)
        value = courier.getRequisiteValue(requisite)?.toString().orEmpty()
    }

    fun setReadOnly(readOnly: Boolean) {
        input.isEnabled = !readOnly
    }
}
