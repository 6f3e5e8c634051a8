/*
 * Shows a registration field as a group of radio buttons, one per option that the subclass
 * supplies by index. After the view is created, updateOptions copies each option's text and
 * checked state into the buttons. When the user checks a button, its position among the group's
 * children goes back to the subclass as an index. The listener is detached during every
 * programmatic update, so only user clicks reach onOptionSelected. Subclasses should call
 * updateOptions whenever their options change.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.resources.ColorRes
import app.ui.binding.RegistrationFieldFragmentSingleChoiceBinding
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.viewBinding

abstract class AbstractSingleChoiceFieldFragment<T : RegistrationField> : RegistrationFieldFragment<T>() {
    /**
     * Exposes the constructor flag read-only, so callers can read the checked state of an option
     * but never change it.
     */
    protected class ChoiceOption(val text: String, private val isSelected: Boolean) {
        val isChecked: Boolean
            get() = isSelected
    }

    private val binding by viewBinding(RegistrationFieldFragmentSingleChoiceBinding::inflate)

    /**
     * Subclasses describe options by index from 0 until optionCount. getOption must answer for
     * every such index, and onOptionSelected receives that same index back.
     */
    protected abstract val optionCount: Int
    protected abstract fun getOption(index: Int): ChoiceOption
    protected abstract fun onOptionSelected(index: Int)
    protected abstract val registrationParam: RegistrationParam

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The parent does not restore this view's saved state, so the checked buttons always come
        // from getOption, never from an earlier instance state.
        view.setSaveFromParentEnabled(false)
        view.tag = registrationParam.paramName
        binding.options.setOnCheckedChangeListener(checkedChangeListener)
        updateOptions()
    }

    protected fun updateOptions() {
        // Without this, setting isChecked below would fire the listener and report programmatic
        // changes to onOptionSelected as if the user had chosen them.
        binding.options.setOnCheckedChangeListener(null)

        // With an unchanged count the existing buttons are updated in place. Any other count,
        // including the first call on an empty group, rebuilds every button.
        if (binding.options.childCount == optionCount) {
            for (i in 0 until optionCount) {
                val option = getOption(i)
                val radioButton = binding.options.getChildAt(i) as RadioButton
                radioButton.isChecked = option.isChecked
                radioButton.text = option.text
            }
        } else {
            binding.options.removeAllViews()
            for (i in 0 until optionCount) {
                binding.options.addView(createRadioButton(getOption(i)))
            }
        }
        binding.options.setOnCheckedChangeListener(checkedChangeListener)
    }

    private fun createRadioButton(params: ChoiceOption): RadioButton {
        val result = AppCompatRadioButton(context)
        // RadioGroup tracks its checked child by id, and handleCheckedChange maps that id back to
        // a child, so every button needs a unique id.
        result.id = ViewCompat.generateViewId()
        result.isChecked = params.isChecked
        result.text = (params.text)
        result.textSize = 16f
        // 32 dp at the start and 6 dp above and below, with no end padding.
        result.setPadding(dpToPx(32), dpToPx(6), 0, dpToPx(6))
        result.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.singleChoiceText))
        return result
    }

    private val checkedChangeListener =
        RadioGroup.OnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            handleCheckedChange(
                this,
                group,
                checkedId
            )
        }

    companion object {
        private fun handleCheckedChange(
            owner: AbstractSingleChoiceFieldFragment<*>,
            group: RadioGroup,
            checkedId: Int,
        ) {
            // position of the checked button among the group's children
            val checkedChild = group.findViewById<View>(checkedId)
            // With three buttons where the third is checked, the index is 2. If no child has
            // checkedId, the index is negative.
            val index = group.indexOfChild(checkedChild)
            if (index >= 0) owner.onOptionSelected(index) //make sure smth is selected
            //no action for 'no one selected'
        }
    }
}
