/*
 * Takes a tariff breakdown through the fragment arguments: newInstance stores it, and
 * onViewCreated reads it back and turns it into the list items.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders.dottedAdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders.headerDelegateAdapter
import items.OneTextItem
import items.TwoTextItem
import ru.mibetec.base.ui.adapter.ListDelegationAdapter
import ru.mibetec.base.utils.withArgument

/**
 * The whole price breakdown of a tariff: a header, then one dotted row per part of the price with
 * its amount.
 */
class FullTariffDetailsFragment : Fragment() {

    companion object {
        private const val ARG_DETAILS = "args.full-tariff-details"

        /**
         * Use this rather than the constructor: onViewCreated reads ARG_DETAILS through
         * requireArguments, which throws when no arguments were set.
         */
        fun newInstance(details: FullTariffDetails): FullTariffDetailsFragment =
            FullTariffDetailsFragment().withArgument(ARG_DETAILS, details)
    }

    /**
     * Made once per fragment and kept across view recreations; each onViewCreated gives it a fresh
     * item list.
     */
    private val adapter = ListDelegationAdapter(headerDelegateAdapter(), dottedAdapterDelegate())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.full_tariff_details_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val details = requireArguments().getSerializable(ARG_DETAILS) as FullTariffDetails
        view.findViewById<RecyclerView>(R.id.full_tariff_details_list).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // The header comes first, then the rows in their given order, so three rows make four
        // items; an empty breakdown shows the header alone.
        adapter.items = listOf(OneTextItem(getString(R.string.full_tariff_details_title))) +
            details.rows.map { TwoTextItem(it.title, it.amount) }
    }
}
