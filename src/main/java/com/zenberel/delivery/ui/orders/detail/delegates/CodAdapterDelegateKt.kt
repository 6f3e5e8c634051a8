/*
 * Builds a list adapter delegate that shows a cash-on-delivery payment row from a PaymentViewItem.
 * The save-credentials and take-photo click handlers are set once per inflated view. The bind
 * block then resets text, state, listeners and visibility on every bind, so a reused view never
 * keeps another item's values.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.text.TextUtils
import android.view.LayoutInflater
import binding.CodPaymentItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderExecutionView
import com.zenberel.delivery.ui.profile.ProfilePath
import com.zenberel.delivery.ui.profile.settings.editsections.EditSectionsActivity
import com.zenberel.utils.ActivityLauncher
import orderitems.PaymentViewItem
import app.resources.ids.StringIds
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.utils.setVisible
import ru.mibetec.model.analytics.events.CardCheckInEvents

fun codAdapterDelegate(country: Country, onInstructionPressed: (CardCheckInEvents.Name, String) -> Unit) = adapterDelegateViewBinding<PaymentViewItem, Any, CodPaymentItemBinding>(
    viewBinding = { inflater, parent -> CodPaymentItemBinding.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is PaymentViewItem },
    block = inflateBinding@ {

        binding.saveCredentialsButton.setOnClickListener {
            // Looks up the settings section by the SBERBANK block tag; the !! throws if the
            // provider returns no such section.
            val section = ProfileSettingsProvider.getInstance().findSectionByTag(ProfilePath.Settings.Block.SBERBANK.tag)
            EditSectionsActivity.start(this@inflateBinding.context, section!!)
        }

        binding.takePhotoButton.setOnClickListener {
            ActivityLauncher.launch(context, OrderDetailsActivity::class.java) {
                (context as OrderExecutionView).onDismiss()
            }
        }

        bind {
            binding.expandableView.setExpanded(item.isExpanded)
            binding.stateView.checkState = item.state
            binding.descriptionView.text = item.description

            // TextUtils.isEmpty treats null and "" alike; either case shows the placeholder string
            // and reveals the save-credentials button.
            val isEmptySecondaryText = TextUtils.isEmpty(item.secondaryText)
            val secondaryText = if (isEmptySecondaryText) context.getString(StringIds.credentialsNotSet) else item.secondaryText
            val sberbankLogin = item.sberbankLogin

            binding.contactView.mainText = context.getString(StringIds.codCredentialsFormat, sberbankLogin, secondaryText)

            val supportNote = item.supportNote
            if (supportNote == null) {
                // Clearing the listener is needed because a reused view could otherwise keep a
                // listener holding an earlier item's support note.
                binding.paymentInstructionButton.setOnClickListener(null)
            } else {
                binding.paymentInstructionButton.setOnClickListener {
                    onInstructionPressed.invoke(CardCheckInEvents.Name.PAYMENT_LAST_STEP, supportNote)
                }
            }

            // Each visibility is set both ways on every bind, so a reused view drops flags from
            // the item it showed before.
            binding.instructions.setVisible(item.isEnabled)
            binding.saveCredentialsButton.setVisible(isEmptySecondaryText)
            binding.takePhotoButton.setVisible(item.isHighlighted)
            binding.paymentInstructionHeader.setVisible(supportNote != null)
            binding.paymentInstructionButton.setVisible(supportNote != null)
        }
    },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)
