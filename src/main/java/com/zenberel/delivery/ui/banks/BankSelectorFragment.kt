package com.zenberel.delivery.ui.banks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.resources.ResourceIds2
import app.ui.binding.BankSelectorFragmentBinding
import com.zenberel.delivery.model.banks.local.Bank
import moxy.ktx.moxyPresenter
import requisites.CommonRequisites
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.viewBinding

/**
 * A field that shows the courier's bank and lets the courier pick another from the bank list.
 * The screen that holds it reads the choice with [getSelectedBank].
 */
class BankSelectorFragment : BaseMoxyFragment<BankSelectorPresenter>(), BankSelectorView, BankSelectedListener {

    override val presenter: BankSelectorPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(BankSelectorFragmentBinding::inflate)

    fun getSelectedBank(): Bank? = presenter.selectedBank

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bankTitle.setText(CommonRequisites.bank.title)
        binding.bankName.setOnClickListener { presenter.onSelectorClicked() }
    }

    override fun showSelectedBank(bank: Bank) {
        binding.bankName.text = bank.name
    }

    override fun showNonEditableWarning() {
        showAlertDialog(message = getString(ResourceIds2.requisite_not_editable))
    }

    override fun showBankSelector(banks: List<Bank>, selectedId: Int?) {
        val checked = banks.indexOfFirst { it.id == selectedId }
        AlertDialog.Builder(requireContext())
            .setTitle(CommonRequisites.bank.title)
            .setSingleChoiceItems(banks.map { it.name }.toTypedArray(), checked) { dialog, which ->
                onBankSelected(banks[which])
                dialog.dismiss()
            }
            .show()
    }

    /** The choice goes to the presenter, and to the fragment that holds this one when it listens for it. */
    override fun onBankSelected(bank: Bank) {
        presenter.onBankSelected(bank)
        (parentFragment as? BankSelectedListener)?.onBankSelected(bank)
    }
}
