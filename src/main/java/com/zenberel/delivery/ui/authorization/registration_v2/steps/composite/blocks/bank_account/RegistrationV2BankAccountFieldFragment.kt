/*
 * Shows the bank account block as a Moxy view. A bank spinner and two text fields send the
 * courier's input to the presenter, and the presenter sends back banks, selection, texts, length
 * limits, hints and an error. Every presenter value that would fire a listener is written inside
 * update, which raises the updating flag so the listeners ignore the changes they cause. The
 * spinner's first entry is always an empty slot, so adapter positions are one ahead of indexes in
 * the presenter's bank list.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import app.ui.binding.RegistrationBankAccountFieldFragmentBinding
import com.zenberel.delivery.model.banks.local.Bank
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment
import com.zenberel.delivery.ui.banks.BankArrayAdapter
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.TextChangedWatcher
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

/**
 * The bank account block of the second registration form: bank, account number and holder name.
 * What the courier enters goes to the presenter; what the presenter sets is only shown.
 */
class RegistrationV2BankAccountFieldFragment :
    RegistrationV2CompositeBlockFragment<RegistrationV2BankAccountFieldPresenter>(),
    RegistrationV2BankAccountFieldView {

    override val presenter: RegistrationV2BankAccountFieldPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(RegistrationBankAccountFieldFragmentBinding::inflate)

    /**
     * True while the presenter's values are written to the views, so that the listeners do not
     * send them back.
     */
    private var updating = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A click before any bank has loaded asks for the list again.
        binding.spinner.setOnSpinnerClickListener {
            // An adapter with one entry or none holds at most the empty slot, which means no bank
            // list has arrived yet.
            if (binding.spinner.adapter == null || binding.spinner.adapter.count <= 1) {
                presenter.reloadBanks()
            }
        }
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // Position 0 is the null entry added in setBanks, so choosing it clears the bank
                // in the presenter.
                if (!updating) presenter.setBank((binding.spinner.adapter as BankArrayAdapter).getItem(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                if (!updating) presenter.setBank(null)
            }
        }
        binding.accountNumberEditText.addTextChangedListener(
            TextChangedWatcher { s: String -> if (!updating) presenter.setAccountNumber(s) }
        )
        binding.accountHolderNameEditText.addTextChangedListener(
            TextChangedWatcher { s: String -> if (!updating) presenter.setAccountHolder(s) }
        )
    }

    override fun setBankSelectionTitle(title: String) {
        binding.bankSelectorLabel.text = title
    }

    /**
     * The first entry is empty, so that no bank can be chosen.
     */
    override fun setBanks(banks: List<Bank>) = update {
        binding.spinner.adapter = BankArrayAdapter(context, listOf<Bank?>(null) + banks)
    }

    /**
     * Before setBanks has run there is no BankArrayAdapter, and the selection is dropped.
     */
    override fun setSelectedBank(bank: Bank?) = update {
        val adapter = binding.spinner.adapter as? BankArrayAdapter ?: return@update
        // The bank is matched to an adapter entry by id. A null bank, or one missing from the
        // list, gives -1, which maxOf turns into 0, the empty slot. For example, banks [A, B]
        // become entries [null, A, B], so B selects position 2.
        binding.spinner.setSelection(maxOf(0, adapter.banks.indexOfFirst { bank != null && it?.id == bank.id }))
    }

    /**
     * A false value hides the field rather than disabling it.
     */
    override fun setAccountNumberEnabled(enabled: Boolean) {
        binding.accountNumberEditText.setVisible(enabled)
    }

    /**
     * All input filters are replaced by a single length filter, so any earlier filters on this
     * field are dropped.
     */
    override fun setAccountNumberMaxLength(maxLength: Int) {
        binding.accountNumberEditText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    /**
     * Running inside update keeps the text watcher from sending the same number straight back to
     * the presenter.
     */
    override fun setAccountNumber(accountNumber: String) = update {
        binding.accountNumberEditText.setText(accountNumber, TextView.BufferType.EDITABLE)
    }

    override fun setAccountNumberHint(hint: String) {
        binding.accountNumberEditText.hint = hint
    }

    override fun setHolderNameEnabled(enabled: Boolean) {
        binding.accountHolderNameEditText.setVisible(enabled)
    }

    override fun setHolderName(holderName: String) = update {
        binding.accountHolderNameEditText.setText(holderName, TextView.BufferType.EDITABLE)
    }

    override fun setHolderNameHint(hint: String) {
        binding.accountHolderNameEditText.hint = hint
    }

    /**
     * Only the account number field shows the error, and a null value clears it.
     */
    override fun setError(error: String?) {
        binding.accountNumberEditText.error = error
    }

    /**
     * The flag is true only while action runs, so the listeners ignore only changes made
     * synchronously inside it.
     */
    private fun update(action: () -> Unit) {
        updating = true
        action()
        updating = false
    }
}
