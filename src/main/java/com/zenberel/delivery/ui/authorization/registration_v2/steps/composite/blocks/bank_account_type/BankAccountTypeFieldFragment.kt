/*
 * Shows the bank-account-type choices as a radio group whose buttons are built in code, each
 * followed by a divider. The presenter pushes option lists through setOptions. A checked-change
 * listener turns the chosen button back into an option index for presenter.onOptionSelected. The
 * listener is detached while options are applied, so setting isChecked in code does not report a
 * selection back to the presenter.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account_type

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import app.ui.binding.RegistrationV2BankAccountTypeFragmentBinding
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.setTextAppearanceCompat
import ru.mibetec.base.utils.viewBinding
import com.zenberel.delivery.R

class BankAccountTypeFieldFragment :
    RegistrationV2CompositeBlockFragment<BankAccountTypeFieldPresenter>(),
    BankAccountTypeFieldView {

    /**
     * Moxy stores the presenter under this tag built from the presenter class name, and a new
     * instance is obtained through presenterProvider().
     */
    override val presenter: BankAccountTypeFieldPresenter by MoxyKtxDelegate(
        mvpDelegate,
        BankAccountTypeFieldPresenter::class.java.name + ".presenter"
    ) {
        presenterProvider().get()
    }

    private val binding: RegistrationV2BankAccountTypeFragmentBinding by viewBinding(
        RegistrationV2BankAccountTypeFragmentBinding::inflate
    )

    private val checkedListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        onOptionChecked(group, checkedId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RadioGroup {
        return binding.root
    }

    /**
     * The divider is 1dp high and full width with a 16dp start inset, and it takes up a child slot
     * in the group, which onOptionChecked relies on.
     */
    private fun createDivider(): View {
        return View(context).apply {
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_03))
            layoutParams = (RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1))).apply {
                marginStart = dpToPx(16)
            }
        }
    }

    private fun createRadioButton(item: BankAccountTypeOption): RadioButton {
        return AppCompatRadioButton(context).apply {
            setTextAppearanceCompat(R.style.text_14_single_line_default_medium)
            // A generated id is needed because RadioGroup reports the checked button by view id,
            // and onOptionChecked looks the button up by that id.
            id = ViewCompat.generateViewId()
            isChecked = item.isChecked
            text = item.title
            tag = item.tag
            setPadding(dpToPx(12), dpToPx(6), 0, dpToPx(6))
            setTextColor(ContextCompat.getColor(requireContext(), R.color.black_02))
            layoutParams = (RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
                marginStart = dpToPx(16)
                marginEnd = dpToPx(16)
            }
            minHeight = dpToPx(55)
        }
    }

    /**
     * Children alternate between button and divider, so halving the child index gives the option
     * index. For example, three options give six children, and the button at child index 4 maps to
     * option 2.
     */
    private fun onOptionChecked(group: RadioGroup, checkedId: Int) {
        val checkedRadioButton = group.findViewById<View>(checkedId)
        // Every option is followed by a divider view
        val idx = group.indexOfChild(checkedRadioButton) / 2
        if (idx >= 0) {
            presenter.onOptionSelected(idx)
        }
    }

    override fun setTag(tag: String) {
        binding.radioGroup.tag = tag
    }

    /**
     * When the counts match, the existing buttons are reused and their checked state, title and
     * tag are updated in place. Otherwise the group is cleared and every button is rebuilt with
     * its divider.
     */
    override fun setOptions(items: List<BankAccountTypeOption>) {
        // Detaching first keeps programmatic isChecked changes from calling onOptionChecked and
        // looping back into the presenter.
        binding.radioGroup.setOnCheckedChangeListener(null)
        // Only RadioButton children are collected, so dividers do not count toward the size
        // comparison.
        val existingButtons = binding.radioGroup.children.filterIsInstance<RadioButton>().toList()
        if (existingButtons.size == items.size) {
            items.forEachIndexed { index, item ->
                existingButtons[index].apply {
                    isChecked = item.isChecked
                    text = item.title
                    tag = item.tag
                }
            }
        } else {
            binding.radioGroup.removeAllViews()
            items.forEach { item ->
                val radioButton = createRadioButton(item)
                binding.radioGroup.addView(radioButton)
                binding.radioGroup.addView(createDivider())
            }
        }
        binding.radioGroup.setOnCheckedChangeListener(checkedListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching here means taps are reported even before the first setOptions call, and
        // setOptions attaches the listener again after each update.
        binding.radioGroup.setOnCheckedChangeListener(checkedListener)
    }
}
