/*
 * Edits a bank account registration field: a bank picked in a spinner, an account number and a
 * holder name, all written straight into field. The bank list comes from a network resource that
 * is refreshed and observed from onStart to onStop. Each non-empty list rebuilds the spinner and
 * reselects field.bankId. Tapping the spinner while no banks are loaded forces a reload behind a
 * progress dialog. The updatingSelection flag stops the view listeners from writing back into
 * field while the code itself changes the views.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import app.resources.ResourceIds2
import app.ui.binding.RegistrationBankAccountFieldFragmentBinding
import banks.BankAccountModel
import com.zenberel.delivery.model.banks.local.Bank
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountField
import com.zenberel.delivery.ui.authorization.registration.markEditTextRequired
import com.zenberel.delivery.ui.authorization.registration.markTextViewRequired
import com.zenberel.delivery.ui.banks.BankArrayAdapter
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.utils.TextChangedWatcher
import ru.mibetec.base.utils.viewBinding
import schedulers.AppSchedulers

class RegistrationBankAccountFieldFragment : RegistrationFieldFragment<BankAccountField>() {
    /**
     * Must be assigned before onCreate, which reads it to obtain the bank list resource.
     */
    lateinit var bankProvider: BankAccountModel

    private val binding by viewBinding(RegistrationBankAccountFieldFragmentBinding::inflate)

    private lateinit var bankListNetworkResource: NetworkResource<List<Bank>>
    private var progressDialog: DProgressDialog? = null
    /**
     * Holds the last non-empty list received. It stays empty until the first such emission, which
     * is what lets a spinner click trigger a reload.
     */
    private var banks = listOf<Bank>()
    /**
     * True only inside updateSelection. The spinner and text listeners check it and skip updating
     * field while it is set.
     */
    private var updatingSelection = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bankListNetworkResource = bankProvider.getBankListResource()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // The subscription is made on every start and disposed on stop, so the spinner is only
        // updated while the fragment is started.
        bankListNetworkResource.refresh()
        val disposable =
            bankListNetworkResource.observe()
                .observeOn(AppSchedulers.mainThread())
                .subscribe { result ->
                    val list: List<Bank>? = result.data
                    // A null or empty result keeps the previous banks and adapter, so a failed or
                    // empty load does not clear the spinner.
                    if (list != null && list.isNotEmpty()) {
                        banks = list
                        populateBanks()
                        // Must follow populateBanks, because the selection index is looked up in
                        // the newly set adapter.
                        updateSelectedBank()
                    }
                }
        disposeOnStop(disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setSaveFromParentEnabled(false)
        binding.spinner.setOnSpinnerClickListener {
            onSpinnerClick(
                it
            )
        }

        binding.spinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentSpinner: AdapterView<*>?,
                    itemView: View?,
                    position: Int,
                    id: Long,
                ) {
                    if (updatingSelection) {
                        return
                    }
                    val adapter = binding.spinner.adapter as BankArrayAdapter
                    val bank = adapter.getItem(position)
                    // Position 0 is the empty placeholder with a null item. Choosing it leaves
                    // bankId unchanged.
                    if (bank != null) {
                        field.bankId = bank.id
                    }
                }

                override fun onNothingSelected(parentSpinner: AdapterView<*>?) {
                    if (updatingSelection) {
                        return
                    }
                    field.bankId = null
                }
            }

        // Typing is capped at field.maxLength characters.
        binding.accountNumberEditText.setFilters(arrayOf(InputFilter.LengthFilter(field.maxLength)))
        binding.accountNumberEditText.addTextChangedListener(
            TextChangedWatcher { s: String ->
                if (!updatingSelection) {
                    field.accountNumber = s
                }
            },
        )
        binding.accountHolderNameEditText.addTextChangedListener(
            TextChangedWatcher { s: String ->
                if (!updatingSelection) {
                    field.holderName = s
                }
            },
        )

        if (field.isRequired) {
            binding.bankSelectorLabel.markTextViewRequired()
            binding.accountNumberEditText.markEditTextRequired()
            binding.accountHolderNameEditText.markEditTextRequired()
        }

        if (!field.accountNumberEnabled) {
            binding.accountNumberEditText.visibility = View.GONE
        }

        if (!field.holderNameEnabled) {
            binding.accountHolderNameEditText.visibility = View.GONE
        }

        // Wrapped so that the text watchers ignore the initial setText calls, which would
        // otherwise write the same values straight back into field.
        updateSelection {
            binding.accountNumberEditText.setText(field.accountNumber, TextView.BufferType.EDITABLE)
            binding.accountHolderNameEditText.setText(field.holderName, TextView.BufferType.EDITABLE)
        }

        binding.spinner.tag = RegistrationParam.BANK_ID.paramName
        binding.accountNumberEditText.tag = RegistrationParam.BANK_ACCOUNT_NUMBER.paramName
        binding.accountHolderNameEditText.tag = RegistrationParam.BANK_ACCOUNT_HOLDER_NAME.paramName
    }

    private fun forceBanksReload() {
        val disposable =
            bankListNetworkResource.forceReload()
                .observeOn(AppSchedulers.mainThread())
                .doOnSubscribe { this.showProgressDialog() }
                .doFinally { this.dismissProgressDialog() }
                .subscribe(
                    {},
                    { throwable ->
                        showAlert(
                            appearance = AlertDialogAppearance.AlertDialogPreset.ERROR,
                            message = getString(ResourceIds2.bankListLoadError),
                        )
                    },
                )

        // Unlike the onStart subscription, this one is kept until destroy, so a reload started
        // before stop still dismisses its dialog.
        disposeOnDestroy(disposable)
    }

    private fun showProgressDialog() {
        progressDialog =
            DProgressDialog.create(context, null, getString(ResourceIds2.bankListLoading))
        // A new dialog is created on each subscribe, and only the most recent one is held for
        // dismissal.
        progressDialog!!.show()
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    private fun updateSelectedBank() {
        updateSelection {
            // If bankId is null or matches no loaded bank, the spinner keeps its current position.
            val selectedId = field.bankId
            var selectedBank: Bank? = null

            if (selectedId != null) {
                selectedBank = banks.firstOrNull { bank ->
                    bank.id == selectedId
                }
            }

            if (selectedBank != null) {
                val adapter = binding.spinner.adapter as BankArrayAdapter
                // The adapter has a null entry first, so positions are shifted by one. With banks
                // [id 5, id 7] and bankId 7, the adapter holds [null, 5, 7] and the index is 2.
                val index = adapter.banks.indexOfFirst { selectedBank.id == it?.id }
                binding.spinner.setSelection(index)
            }
        }
    }

    private fun onSpinnerClick(view: View?) {
        // A reload is forced only while no list has arrived. Once banks is filled, clicks just
        // open the spinner.
        if (banks.isEmpty()) {
            forceBanksReload()
        }
    }

    private fun populateBanks() {
        val adapterItems: MutableList<Bank?> = ArrayList()
        // This null entry is the spinner's no-bank choice at position 0, and it shifts every bank
        // to position plus one.
        adapterItems.add(null) // empty first entry
        adapterItems.addAll(banks)
        binding.spinner.adapter = BankArrayAdapter(context, adapterItems)
    }

    /**
     * Sets the flag for the duration of action only, so listener calls made synchronously inside
     * action are suppressed, while later user input is applied to field.
     */
    private fun updateSelection(action: () -> Unit) {
        updatingSelection = true
        action()
        updatingSelection = false
    }

    companion object
}
