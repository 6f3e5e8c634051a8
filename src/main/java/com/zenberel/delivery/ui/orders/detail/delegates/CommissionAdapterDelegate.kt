/*
 * Renders a CommissionViewItem in a RecyclerView as an expandable card showing fee rows, a hint
 * and two action buttons. The two click listeners are built once per view holder and read `item`
 * only when clicked, so they always act on the item currently bound. Each bind restores the
 * expansion state, rebuilds the row grid from scratch and refreshes the hint and buttons. The
 * isExpandedByUser variable belongs to one view holder and is shared by bind and the expansion
 * listener.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.ui.expandable.ExpandableContainer
import com.zenberel.delivery.ui.orders.detail.items.CommissionViewItem
import com.zenberel.delivery.ui.orders.detail.items.CommissionViewItem.Target
import com.zenberel.delivery.ui.profile.ProfilePath
import com.zenberel.delivery.ui.profile.settings.editsections.EditSectionsActivity
import com.zenberel.delivery.ui.top_up.TopUpBalanceActivity
import databinding.ItemCommissionBinding
import databinding.ItemCommissionRowBinding
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.openExternalUrl
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setVisible
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TopUpEvents
import ru.mibetec.model.analytics.events.TopUpSourceEvent

fun commissionAdapterDelegate() =
    adapterDelegateViewBinding<CommissionViewItem, Any, ItemCommissionBinding>(
        viewBinding = { inflater, parent -> ItemCommissionBinding.inflate(inflater, parent, false) }
    ) {
        // After inserting a row into the RecyclerView, collapse/expand states of all visible views can get messed up.
        // We reset them to a value that is either provided by the user, either by default from the [CommissionViewItem].
        var isExpandedByUser: Boolean? = null
        val addBankCardListener = View.OnClickListener {
            // Routes by the bound action's target: card linking opens the settings section tagged
            // for bank cards, and top up opens the balance screen with the order-details source.
            when (item.action!!.target) {
                Target.PROFILE_BANK_CARD_LINKING -> {
                    val section = ProfileSettingsProvider.getInstance()
                        .findSectionByTag(ProfilePath.Settings.Block.BANK_CARD.tag)
                    EditSectionsActivity.start(context, section!!)
                }
                Target.TOP_UP -> {
                    TopUpBalanceActivity.start(context, TopUpEvents.Source.ORDER_DETAILS)
                }
            }
        }
        val paymentOptionsListener = View.OnClickListener {
            // Without a url the click does nothing; the button is also hidden in that case by
            // bind.
            val url = item.url ?: return@OnClickListener
            Analytics.log(TopUpSourceEvent(TopUpEvents.Source.ORDER_DETAILS))
            context.openExternalUrl(url)
        }
        bind {
            // The old listener is detached while the state is restored, so only changes made after
            // the new listener is attached update isExpandedByUser.
            binding.expandableContainer.setExpansionListener(null)
            // Example: the default is expanded and the user collapsed the card, so
            // isExpandedByUser is false and a rebind keeps the card collapsed.
            binding.expandableContainer.setExpanded(isExpandedByUser ?: item.isExpandedByDefault)
            binding.expandableContainer.setExpansionListener(ExpandableContainer.ExpansionListener { expanded ->
                isExpandedByUser = expanded
            })
            binding.expandableContainer.isSelected = item.isSelected
            // --- Expanded layout ---
            binding.checkStateView.checkState = item.checkState
            val inflater = LayoutInflater.from(context)
            // The holder may be reused for another item, so the old cells are cleared first;
            // otherwise rows would pile up on each bind.
            binding.rowsLayout.removeAllViews()
            // Each row adds two cells, title then value, in that order; an extra-spacing row gives
            // both cells an 8 dp bottom margin so the pair stays aligned.
            item.rows.forEach { row ->
                val bottomMargin = if (row.hasExtraSpacing) dpToPx(context, 8) else 0
                // Add left text view - header.
                ItemCommissionRowBinding.inflate(inflater, binding.rowsLayout, false).root.apply {
                    text = row.title
                    gravity = Gravity.END
                    typeface = if (row.isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                    layoutParams = GridLayout.LayoutParams().apply {
                        // The title column has weight 0 and the value column has weight 1, so any
                        // spare width goes to the value.
                        columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 0f)
                        this.bottomMargin = bottomMargin
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    binding.rowsLayout.addView(this)
                }
                // Add right text view - content.
                ItemCommissionRowBinding.inflate(inflater, binding.rowsLayout, false).root.apply {
                    text = row.value
                    gravity = Gravity.START
                    typeface = Typeface.DEFAULT
                    layoutParams = GridLayout.LayoutParams().apply {
                        columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
                        this.bottomMargin = bottomMargin
                        // Leaves a 4 dp gap between the title and the value.
                        marginStart = dpToPx(context, 4)
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    binding.rowsLayout.addView(this)
                }
            }
            binding.hint.setHtmlTextOrHide(item.hint)
            binding.addBankCardButton.setHtmlTextOrHide(item.action?.text)
            // The listener is set again on every bind, but it was created once and reads the bound
            // item when clicked.
            binding.addBankCardButton.setOnClickListener(addBankCardListener)
            binding.paymentOptionsButton.setVisible(item.url != null)
            binding.paymentOptionsButton.setOnClickListener(paymentOptionsListener)
        }
    }
