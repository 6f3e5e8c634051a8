/*
 * Shows a contact's main number and comment, sending taps on the phone view to the supplied
 * listener.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.ui.orders.detail.PhoneNumberClickListener
import app.ui.binding.ClientItemBinding
import orderitems.ContactsViewItem

fun clientAdapterDelegate(phoneNumberClickListener: PhoneNumberClickListener) =
    adapterDelegateViewBinding<ContactsViewItem, Any, ClientItemBinding>(
        { inflater, parent -> ClientItemBinding.inflate(inflater, parent, false) }
    ) {
        // Set once per holder; item is read when clicked, so the currently bound contact's data is
        // passed.
        binding.phoneView.setOnClickListener {
            phoneNumberClickListener.onPhoneNumberClick(
                item.orderId, item.name, item.numbers
            )
        }
        bind {
            binding.phoneView.setPhone(item.mainNumber, item.comment)
        }
    }
