/*
 * Registers one delegate per row item class; for each list entry, the delegate whose class matches
 * inflates and binds that row. Contact rows pass taps to the PhoneNumberClickListener given to the
 * constructor. Address rows ask the hosting OrderDetailsActivity to show the point on the map. The
 * plain text rows share one LinkableTextBinding layout through textRowDelegate, which clears the
 * link and the icon before each row type fills in its own fields.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import android.view.View
import app.resources.DrawableRes
import app.ui.binding.LinkableTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.detail.PhoneNumberClickListener
import databinding.ContactBinding
import pointitems.LabelViewItem
import pointitems.MeetingItem
import pointitems.PointAddressItem
import pointitems.PointContactItem
import pointitems.PointIconTextItem
import pointitems.PointNoteItem
import ru.mibetec.base.utils.setTextOrHide

/**
 * The rows under an expanded address: its contact, address, time, amounts, meeting, note and
 * labels. A row's "withSeparator" flag marks it as changed since the previous version of the
 * order, shown as the activated look.
 */
class AddressDetailsAdapter(
    private val phoneNumberClickListener: PhoneNumberClickListener
) : ListDelegationAdapter<List<Any>>() {

    init {
        delegatesManager
            .addDelegate(addressContactAdapterDelegate())
            .addDelegate(addressNotesAdapterDelegate())
            .addDelegate(pointContactDelegate())
            .addDelegate(pointAddressDelegate())
            .addDelegate(pointIconTextDelegate())
            .addDelegate(pointNoteDelegate())
            .addDelegate(labelDelegate())
            .addDelegate(meetingDelegate())
    }

    private fun pointContactDelegate(): AdapterDelegate<List<Any>> =
        adapterDelegateViewBinding<PointContactItem, Any, ContactBinding>(
            { inflater, parent -> ContactBinding.inflate(inflater, parent, false) }
        ) {
            // The listener is set once, when the holder is created, but reads item at tap time, so
            // it acts on whatever item was last bound to this row.
            binding.root.setOnClickListener {
                val contact = item.contactInfo
                // Passes the contact's raw number strings; onPhoneNumberClick wraps each one as
                // PhoneNumber.Direct before calling onClick.
                phoneNumberClickListener.onPhoneNumberClick(contact.orderId, contact.pointId, contact.numbers)
            }
            bind {
                binding.root.setTexts(item.contactInfo.mainNumber, item.contactInfo.comment)
                binding.root.isActivated = item.withSeparator
                binding.root.actionIcon = DrawableRes.ic_contact_chat
                binding.root.tag = item.anchor
            }
        }

    private fun pointAddressDelegate(): AdapterDelegate<List<Any>> =
        adapterDelegateViewBinding<PointAddressItem, Any, ContactBinding>(
            { inflater, parent -> ContactBinding.inflate(inflater, parent, false) }
        ) {
            // The row must be hosted by OrderDetailsActivity, because the tap casts the context to
            // that activity to show this point on the map.
            binding.root.setOnClickListener {
                (context as OrderDetailsActivity).showPointOnMap(item.pointId)
            }
            bind {
                binding.root.contactInfo = item.address
                binding.root.isActivated = item.withSeparator
                // When enableRouteButton is false the row is disabled, and Android then does not
                // deliver taps to the map click listener set above.
                binding.root.isEnabled = item.enableRouteButton
                // Address rows show no action icon, unlike contact rows, which show the chat icon.
                binding.root.actionIcon = null
                binding.root.tag = item.anchor
            }
        }

    private fun pointIconTextDelegate(): AdapterDelegate<List<Any>> =
        textRowDelegate<PointIconTextItem> { binding, item ->
            binding.container.isActivated = item.withSeparator
            binding.label.text = item.text
            // Puts the drawable at the start edge (left in left-to-right layouts, right in
            // right-to-left ones) at its own size; the zeros leave the other edges empty.
            binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(item.drawableRes, 0, 0, 0)
            binding.label.tag = item.anchor
        }

    private fun pointNoteDelegate(): AdapterDelegate<List<Any>> =
        textRowDelegate<PointNoteItem> { binding, item ->
            binding.container.isActivated = item.withSeparator
            binding.label.text = item.text
            binding.label.tag = item.anchor
            binding.linkText.setTextOrHide(item.invisibleMileInstructions)
            binding.linkText.tag = item.invisibleMileAnchor
        }

    private fun labelDelegate(): AdapterDelegate<List<Any>> =
        textRowDelegate<LabelViewItem> { binding, item ->
            binding.container.isActivated = false
            binding.label.text = item.text
            binding.label.setTextColor(item.textColor)
        }

    private fun meetingDelegate(): AdapterDelegate<List<Any>> =
        textRowDelegate<MeetingItem> { binding, item ->
            binding.container.isActivated = item.withSeparator
            // stringRes is a resource id, so the text is looked up in the app's resources.
            binding.label.setText(item.stringRes)
            binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(item.drawableRes, 0, 0, 0)
        }

    /**
     * A row of a label and an optional link; every field is set on each bind, so a recycled row
     * keeps nothing of the item it showed before.
     */
    private inline fun <reified I : Any> textRowDelegate(
        crossinline fill: (LinkableTextBinding, I) -> Unit
    ): AdapterDelegate<List<Any>> =
        adapterDelegateViewBinding<I, Any, LinkableTextBinding>(
            { inflater, parent -> LinkableTextBinding.inflate(inflater, parent, false) }
        ) {
            bind {
                // Only note rows show the link, so it is hidden first and fill may show it again.
                binding.linkText.visibility = View.GONE
                // Zero on every edge removes any leftover icon; icon rows set theirs again in
                // fill.
                binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                // fill runs last, so whatever it sets overrides the resets above.
                fill(binding, item)
            }
        }
}
