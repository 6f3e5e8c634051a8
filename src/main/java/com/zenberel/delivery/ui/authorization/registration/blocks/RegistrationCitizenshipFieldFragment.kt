/*
 * Binds a CitizenshipField to a radio group offering domestic and foreign. When the view is
 * created, the button matching the stored citizenship is selected; for any other stored value,
 * both buttons stay unchecked. After that, every selection change is written straight back into
 * the field object.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.R
import com.zenberel.delivery.databinding.RegistrationCitizenshipFieldFragmentBinding
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.Citizenship
import com.zenberel.delivery.model.registration.form.items.fields.CitizenshipField
import ru.mibetec.base.utils.viewBinding

class RegistrationCitizenshipFieldFragment :
    RegistrationFieldFragment<CitizenshipField>() {

    private val binding: RegistrationCitizenshipFieldFragmentBinding by viewBinding {
            inflater, container, attachToParent ->
        RegistrationCitizenshipFieldFragmentBinding.inflate(inflater, container, attachToParent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved view state is skipped; the radio selection is rebuilt from the model below.
        view.isSaveFromParentEnabled = false

        // Unlike the other field fragments, the tag goes on the root view and not on the inner
        // control.
        view.tag = RegistrationParam.CITIZENSHIP.paramName

        when ((field as CitizenshipField).citizenship) {
            // Checked before the listener is attached, so restoring the stored value does not fire
            // it.
            Citizenship.DOMESTIC -> binding.rbDomestic.isChecked = true
            Citizenship.FOREIGN -> binding.rbForeign.isChecked = true
            else -> {}
        }

        binding.rgCitizenship.setOnCheckedChangeListener { _, i ->
            (field as CitizenshipField).citizenship = if (i == R.id.rbDomestic) {
                Citizenship.DOMESTIC
            } else {
                Citizenship.FOREIGN
            }
        }
    }

}
