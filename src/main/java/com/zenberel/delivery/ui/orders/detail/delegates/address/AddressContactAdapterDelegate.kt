/*
 * Builds a list adapter delegate that renders each ContactItem from a mixed List<Any> through an
 * inflated ContactBinding whose root view holds the contact fields. The setup block attaches the
 * listeners once per view holder, and bind then copies the current item's fields onto that root
 * view. A tap asks the hosting OrderDetailsActivity to show the item's point on the map. A long
 * press opens a dialog whose single row copies the bound contact text to the clipboard.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import databinding.ContactBinding
import model.ContactItem
import app.resources.ColorRes
import app.resources.DrawableRes
import resources.ResourceIds
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.getColorValue

fun addressContactAdapterDelegate(): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<ContactItem, Any, ContactBinding>(
        viewBinding = { inflater, parent ->
            ContactBinding.inflate(inflater, parent, false)
        },
        block = {
            binding.root.setOnClickListener {
                (context as OrderDetailsActivity).showPointOnMap(item.pointId)
            }
            // Long press offers to copy the contact to the clipboard
            binding.root.setOnLongClickListener {
                // Builds the dialog's only row by hand: at least 48dp tall, 8dp horizontal
                // padding, 16 text size, with text vertically centred.
                val dialogCopyView: TextView = run {
                    val textView = TextView(context)
                    textView.setText(ResourceIds.app_contact_copy_string_to_clipboard)
                    textView.minHeight = dpToPx(context, 48)
                    textView.textSize = 16.0f
                    textView.setPadding(
                        dpToPx(context, 8),
                        0,
                        dpToPx(context, 8),
                        0
                    )
                    textView.gravity = Gravity.CENTER_VERTICAL
                    textView.setTextColor(context.getColorValue(ColorRes.text_primary))
                    textView.setBackgroundResource(DrawableRes.background_solid_item)
                    textView
                }
                // The builder only supplies the title; DAlertDialog wraps the created dialog
                // together with the custom row view.
                val dialog = AlertDialogBuilder().also {
                    it.setTitle(ResourceIds.title_contact_info)
                }.create().let {
                    DAlertDialog(context, it, dialogCopyView)
                }
                dialog.show()
                // The listener needs the dialog value so it can close the dialog after copying.
                dialogCopyView.setOnClickListener {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Reads contactInfo back from the root view, which holds whatever the last
                    // bind set, so the copy matches the item now shown.
                    clipboard.text = binding.root.contactInfo
                    dialog.dismiss()
                }
                // Returning true consumes the long press.
                true
            }
            bind {
                binding.root.contactInfo = item.contactInfo
                binding.root.isActivated = item.activated
                binding.root.isEnabled = item.enabled
                // Only enabled contacts show the chat action icon; disabled ones have it cleared,
                // so a recycled view keeps no stale icon.
                if (binding.root.isEnabled) {
                    binding.root.actionIcon = DrawableRes.ic_contact_chat
                } else {
                    binding.root.actionIcon = null
                }
                binding.root.tag = item.tag
            }
        },
        on = { data, _, _ ->
            (data is ContactItem)
        },
        layoutInflater = {
            LayoutInflater.from(it.context)
        }
    )
}
