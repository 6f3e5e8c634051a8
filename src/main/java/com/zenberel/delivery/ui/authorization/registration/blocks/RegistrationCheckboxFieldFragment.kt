/*
 * Binds a CheckboxField from the current registration step to a checkbox with hint text. A tap
 * anywhere on the root view toggles the box, and each change of checked state is written straight
 * back to the field object. The initial state comes from the model on every view creation rather
 * than from saved view state.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.databinding.RegistrationCheckboxFieldFragmentBinding
import com.zenberel.delivery.model.registration.form.structure.CheckboxField
import com.zenberel.delivery.ui.authorization.registration.markTextViewRequired
import ru.mibetec.base.utils.viewBinding

class RegistrationCheckboxFieldFragment :
    RegistrationFieldFragment<CheckboxField>() {

    private val binding: RegistrationCheckboxFieldFragmentBinding by viewBinding {
            inflater, container, attachToParent ->
        RegistrationCheckboxFieldFragmentBinding.inflate(inflater, container, attachToParent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.isSaveFromParentEnabled = false

        // toggle() fires the change listener, so a click on the row also updates the model.
        view.setOnClickListener { binding.cbCheckbox.toggle() }

        // The tag carries this field's own parameter name rather than a fixed one, because this
        // fragment serves any checkbox parameter.
        binding.cbCheckbox.tag = (field as CheckboxField).registrationParam.paramName

        binding.hintView.text = (field as CheckboxField).hint

        if ((field as CheckboxField).isRequired) {
            binding.hintView.markTextViewRequired()
        }

        // Set before the listener is attached, so restoring the model value does not trigger a
        // write back.
        binding.cbCheckbox.isChecked = (field as CheckboxField).checked

        // Skip the check animation and show the restored state at once.
        binding.cbCheckbox.jumpDrawablesToCurrentState()

        binding.cbCheckbox.setOnCheckedChangeListener { _, isChecked ->
            (field as CheckboxField).checked = isChecked
        }
    }
}
