/*
 * Lets the courier pick a bank for a registration form field. The fragment builds a bare frame,
 * hosts a BankSelectorFragment inside it, and writes the chosen bank's id into field when
 * onBankSelected is called.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenberel.delivery.model.banks.local.Bank
import com.zenberel.delivery.model.registration.form.items.fields.BankIdField
import com.zenberel.delivery.ui.banks.BankSelectedListener
import com.zenberel.delivery.ui.banks.BankSelectorFragment

/**
 * The bank of the registration form: the bank selector, whose chosen bank goes into the field.
 */
class RegistrationBankIdFieldFragment : RegistrationFieldFragment<BankIdField>(), BankSelectedListener {

    /**
     * The frame's id is derived from containerId, and onViewCreated adds the selector under that
     * same id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = containerId + 0x80 }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The selector is added only on first creation, because after a restore the child fragment
        // manager brings it back by itself and adding it again would put a second selector in the
        // frame.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(view.id, BankSelectorFragment()).commitNow()
        }
    }

    override fun onBankSelected(bank: Bank) {
        field.bankId = bank.id
    }
}
