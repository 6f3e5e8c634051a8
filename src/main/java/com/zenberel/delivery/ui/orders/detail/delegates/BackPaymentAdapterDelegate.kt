/*
 * Builds the list delegate that shows a BackPaymentViewItem through BackPaymentItemBinding. Click
 * and copy behaviour is wired once per view holder. The bind block rewrites every view from the
 * current item on each reuse. bindBackground then colours the title and details by the item's diff
 * highlights.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.ClipboardManager
import android.view.View
import app.resources.ColorRes
import resources.StringRes
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderExecutionView
import com.zenberel.utils.ActivityLauncher
import app.ui.binding.BackPaymentItemBinding
import orderitems.BackPaymentViewItem
import orderitems.BackgroundHighlights
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.getColorValue

fun backPaymentAdapterDelegate() =
    adapterDelegateViewBinding<BackPaymentViewItem, Any, BackPaymentItemBinding>(
        { inflater, parent -> BackPaymentItemBinding.inflate(inflater, parent, false) }
    ) {
        // Attached once per holder and independent of the bound item; onEdit runs only through
        // runIfActivity with OrderDetailsActivity as the expected class.
        binding.payoutButton.setOnClickListener {
            ActivityLauncher.runIfActivity(
                context, OrderDetailsActivity::class.java
            ) {
                (context as OrderExecutionView).onEdit()
            }
        }
        if (Build.VERSION.SDK_INT == 23) {
            // On API 23 the details are copied on long click instead of being made selectable
            binding.detailsText.setOnLongClickListener {
                val clipboard =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.text = binding.detailsText.text
                SnackbarPlus.make(
                    binding.root,
                    SnackbarPlus.Style.SUCCESS,
                    context.getString(StringRes.text_copied)
                ).show()
                // Returning true consumes the long click so no further long-click handling runs.
                true
            }
        } else {
            binding.detailsText.setTextIsSelectable(true)
        }

        bind {
            binding.expandable.setExpanded(item.isExpanded)
            binding.checkBox.checkState = item.state
            binding.titleView.text = item.transfer

            // Both branches set visibility so a recycled holder never keeps the previous item's
            // details row.
            if (item.details == null) {
                binding.detailsLabel.visibility = View.GONE
                binding.detailsText.visibility = View.GONE
            } else {
                binding.detailsText.text = item.details
                binding.detailsLabel.visibility = View.VISIBLE
                binding.detailsText.visibility = View.VISIBLE
            }

            // Reset to GONE first so a holder reused from an uncompleted item hides the button for
            // a completed one.
            binding.payoutButton.visibility = View.GONE
            if (!item.isCompleted) {
                binding.payoutButton.visibility = View.VISIBLE
            }

            bindBackground(binding, item.diff)
        }
    }

/**
 * Reads the highlight colour from the root view's context; each field falls back to transparent so
 * backgrounds from an earlier bind are cleared.
 */
private fun bindBackground(
    binding: BackPaymentItemBinding,
    highlights: BackgroundHighlights
) {
    val context: Context = binding.root.context
    val color = context.getColorValue(ColorRes.highlighted_background)
    if (highlights.isTitleHighlighted) {
        binding.titleView.setBackgroundColor(color)
    } else {
        binding.titleView.setBackgroundColor(Color.TRANSPARENT)
    }
    if (highlights.isDetailsHighlighted) {
        binding.detailsText.setBackgroundColor(color)
    } else {
        binding.detailsText.setBackgroundColor(Color.TRANSPARENT)
    }
}
