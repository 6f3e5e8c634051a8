/*
 * Lists the given addresses by full address in an AlertDialog and reports the tapped address's
 * pointId to the listener. The title and the addresses come from newInstance's arguments.
 */
package com.zenberel.delivery.ui.order_bottom_button.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zenberel.delivery.ui.order_bottom_button.AddressAction

/**
 * Lets the courier choose which of the button's addresses the action is for.
 */
class AddressActionSelectDialogFragment : DialogFragment() {

    /**
     * Kept only in memory and not in the arguments, so a recreated dialog has no listener until
     * one is set again, and taps then only close it.
     */
    private var listener: OnAddressSelectedListener? = null

    fun setOnAddressSelectedListener(listener: OnAddressSelectedListener) {
        this.listener = listener
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val addresses = args.getSerializable(ARG_ADDRESSES) as ArrayList<AddressAction>
        // The labels are built from the list in order, so which points to the matching
        // AddressAction. A null full address shows as an empty line.
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setItems(addresses.map { it.fullAddress.orEmpty() }.toTypedArray()) { _, which ->
                listener?.onAddressSelected(addresses[which].pointId)
            }
            .create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_ADDRESSES = "addresses"

        fun newInstance(title: String, addresses: ArrayList<AddressAction>) =
            AddressActionSelectDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putSerializable(ARG_ADDRESSES, addresses)
                }
            }
    }
}
