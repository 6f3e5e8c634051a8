/*
 * Renders a GeneralDetailsItem as a block of optional order fields. Each field is shown or hidden
 * on its own rule, and a placeholder appears when none of them is shown. The payment-instruction
 * button passes its text to the caller's callback. Fields flagged in the item's diff are
 * highlighted through their activated state. Long-click listeners and the highlight list are
 * created once per holder, while bind runs again for every item a recycled holder receives.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.text.TextUtils
import android.view.View
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.GeneralDetailsBinding
import orderitems.GeneralDetailsItem
import ru.mibetec.base.utils.setVisible
import ru.mibetec.model.analytics.events.CardCheckInEvents

fun generalDetailsAdapterDelegate(onInstructionPressed: (CardCheckInEvents.Name, String) -> Unit): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<GeneralDetailsItem, Any, GeneralDetailsBinding>(
        { inflater, parent -> GeneralDetailsBinding.inflate(inflater, parent, false) }
    ) {
        // Returning false does not consume the long click, so the view's default long-press
        // handling still runs after the cursor is shown.
        binding.matterNote.setOnLongClickListener(object : View.OnLongClickListener { // при долгом тапе курсор включается
            override fun onLongClick(view: View?): Boolean {
                binding.matterNote.isCursorVisible = true
                return false
            }
        })
        binding.note.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                binding.note.isCursorVisible = true
                return false
            }
        })

        // Holds the six views the diff branch sets one by one. When there is no diff, they are all
        // reset together so a recycled holder keeps no highlight from an earlier item.
        val fieldsToHighlight = listOf<View>(
            binding.cargoDescription,
            binding.matterNote,
            binding.note,
            binding.requaresCar,
            binding.requaresLifting,
            binding.cargoWeight,
        )

        // Every branch sets both states explicitly, because the holder may still show values from
        // the previous item.
        bind {

            val item = item
            // Starts true, and any field that becomes visible clears it. The payment instruction
            // does not count. For example, an item with only a payment instruction shows both the
            // button and the placeholder.
            var noInfo  = true

            // TextUtils.isEmpty hides only null or empty text, so whitespace-only text is still
            // shown here. The later isNullOrBlank checks hide it.
            if (TextUtils.isEmpty(item.cargoDescription)) {
                binding.cargoDescription.visibility = View.GONE
            } else {
                binding.cargoDescription.visibility = View.VISIBLE
                binding.cargoDescription.visibility = View.VISIBLE
                binding.cargoDescription.text = item.cargoDescription
                noInfo = false
            }

            if (TextUtils.isEmpty(item.matterNote)) {
                binding.matterNote.visibility = View.GONE
            } else {
                binding.matterNote.visibility = View.VISIBLE
                binding.matterNote.text = item.matterNote
                noInfo = false
            }

            // Copying the value into a local lets the smart cast apply, and the click sends the
            // value from this bind.
            val paymentInstruction = item.paymentInstruction
            if (paymentInstruction.isNullOrBlank()) {
                binding.paymentInstructionHeader.setVisible(false)
                binding.paymentInstructionButton.setVisible(false)
                // Clearing the listener stops a recycled holder from sending the previous item's
                // instruction.
                binding.paymentInstructionButton.setOnClickListener(null)
            } else {
                binding.paymentInstructionHeader.setVisible(true)
                binding.paymentInstructionButton.setVisible(true)
                binding.paymentInstructionButton.setOnClickListener {
                    onInstructionPressed.invoke(CardCheckInEvents.Name.PAYMENT_DETAILS, paymentInstruction)
                }
            }

            val deliveryInstruction = item.note
            if (deliveryInstruction.isNullOrBlank()) {
                binding.note.visibility = View.GONE
            } else {
                binding.note.visibility = View.VISIBLE
                binding.note.text = item.note
                noInfo = false
            }

            // Both flags are plain booleans, so each badge is visible exactly when its flag is
            // true.
            if (!item.requiresCar) {
                binding.requaresCar.visibility = View.GONE
            } else {
                binding.requaresCar.visibility = View.VISIBLE
                noInfo = false
            }

            if (!item.requiresLifting) {
                binding.requaresLifting.visibility = View.GONE
            } else {
                binding.requaresLifting.visibility = View.VISIBLE
                noInfo = false
            }

            if (item.cargoWeight.isNullOrBlank()) {
                binding.cargoWeight.visibility = View.GONE
            } else {
                binding.cargoWeight.visibility = View.VISIBLE
                binding.cargoWeight.text = item.cargoWeight
                noInfo = false
            }

            binding.noInfo.setVisible(noInfo)

            val diff = item.diff
            // A null diff, or one with no changes, clears every highlight. Otherwise each view
            // takes its own change flag.
            if (diff == null || !diff.hasAnyChanges()) {
                fieldsToHighlight.forEach { it.isActivated = false }
            } else {
                binding.cargoDescription.isActivated = diff.isMatterChanged
                binding.matterNote.isActivated = diff.isMatterNoteChanged
                binding.note.isActivated = diff.isNoteChanged
                binding.requaresCar.isActivated = diff.isCardRequiredChanged
                binding.requaresLifting.isActivated = diff.isLiftingRequiredChanged
                binding.cargoWeight.isActivated = diff.isTotalWeightChanged
            }
        }
    }
}
