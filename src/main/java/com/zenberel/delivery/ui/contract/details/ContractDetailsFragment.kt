package com.zenberel.delivery.ui.contract.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.R
import yp.ContractId

/**
 * The contract opened from the completed orders. Nothing in the code names the call that would
 * load a contract by its id, so it shows the id it was opened with only.
 */
class ContractDetailsFragment : Fragment() {

    companion object {
        private const val ARG_ID = "args.id"

        fun newInstance(id: ContractId): ContractDetailsFragment = ContractDetailsFragment().apply {
            arguments = Bundle().apply { putLong(ARG_ID, id.value()) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.contract_details_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).setText(R.string.contract_details_title)
        view.findViewById<TextView>(R.id.text).text = requireArguments().getLong(ARG_ID).toString()
    }
}
