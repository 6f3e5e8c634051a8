package com.zenberel.delivery.ui.contract.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenberel.delivery.R
import com.zenberel.delivery.model.contract.ContractProvider
import javax.inject.Inject
import ru.mibetec.base.ui.base.BaseFragment
import yp.ContractId

/**
 * The contract opened from the completed orders, or with no id the courier's current contract.
 * It shows the id of the contract only.
 */
class ContractDetailsFragment : BaseFragment() {

    companion object {
        private const val ARG_ID = "args.id"

        fun newInstance(id: ContractId?): ContractDetailsFragment = ContractDetailsFragment().apply {
            arguments = Bundle().apply { id?.let { putLong(ARG_ID, it.value()) } }
        }
    }

    @Inject
    lateinit var contractProvider: ContractProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.contract_details_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        val id = if (arguments.containsKey(ARG_ID)) arguments.getLong(ARG_ID) else contractProvider.getCurrentContract()?.id()?.toLong()
        view.findViewById<TextView>(R.id.title).setText(R.string.contract_details_title)
        view.findViewById<TextView>(R.id.text).text = id?.toString().orEmpty()
    }
}
