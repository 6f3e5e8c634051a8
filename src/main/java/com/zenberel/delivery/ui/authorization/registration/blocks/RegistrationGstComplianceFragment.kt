/*
 * Shows the GST compliance acknowledgement as a checkbox and keeps field.status in step with it.
 * Checked maps to ACCEPTED and unchecked to REJECTED. A tap anywhere on the root view toggles the
 * checkbox, so it goes through the same listener as a direct tap.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.databinding.RegistrationCheckboxFieldFragmentBinding
import com.zenberel.delivery.model.registration.form.items.fields.GstComplianceField
import com.zenberel.delivery.ui.authorization.registration.markTextViewRequired
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.GstComplianceAcknowledgementStatus

class RegistrationGstComplianceFragment : RegistrationFieldFragment<GstComplianceField>() {
    private val binding by viewBinding(RegistrationCheckboxFieldFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isSaveFromParentEnabled = false

        // toggle() fires the checked-change listener set below, so row taps update status too.
        view.setOnClickListener {
            binding.checkbox.toggle()
        }

        binding.checkbox.tag = field.param.paramName
        binding.hintView.setText(field.requisite.hint)

        if (field.isRequired) {
            binding.hintView.markTextViewRequired()
        }

        // Any status other than ACCEPTED shows unchecked. The state is set before the listener is
        // attached, so filling the view does not write status back.
        binding.checkbox.isChecked = field.status == GstComplianceAcknowledgementStatus.ACCEPTED
        // Skips the check animation, so the stored state appears at once.
        binding.checkbox.jumpDrawablesToCurrentState()
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            field.status = if (isChecked) {
                GstComplianceAcknowledgementStatus.ACCEPTED
            } else {
                GstComplianceAcknowledgementStatus.REJECTED
            }
        }
    }

    companion object
}
