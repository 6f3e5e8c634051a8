package com.zenberel.delivery.ui.orders.detail.delegates.address

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.zenberel.delivery.ui.orders.detail.PhoneNumberClickListener

/**
 * The contact and note rows under an expanded address.
 */
class AddressDetailsAdapter(
    private val phoneNumberClickListener: PhoneNumberClickListener
) : ListDelegationAdapter<List<Any>>(
    addressContactAdapterDelegate(),
    addressNotesAdapterDelegate()
)
