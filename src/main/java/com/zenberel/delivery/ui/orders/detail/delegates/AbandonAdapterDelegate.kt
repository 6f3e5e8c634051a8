/*
 * Builds an adapter delegate for AbandonViewItem rows. Binding hides the row unless the item is
 * auto or auto-fee-free. Otherwise it picks a hint color and countdown text from the abandon
 * status and hands them to applyAbandonState, which also writes the button label. formatDuration
 * turns a minute count into plural-aware hour and minute text for these hints. The click listener
 * is attached once per view holder and reads the holder's current item, so rebinding needs no new
 * listener.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemAbandonBinding
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import orderitems.AbandonViewItem
import org.joda.time.Duration
import resources.Colors
import resources.Strings
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.utils.isPositive
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.model.order.local.OrderAbandonState
import ru.mibetec.model.order.local.OrderAbandonStatus
import time.TimeProvider

/**
 * Shows the abandon button of an order and a hint about its current abandon status.
 */
fun abandonViewItemDelegate(
    strings: StringResources,
    onAbandonPressed: (OrderAbandonState) -> Unit
): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<AbandonViewItem, Any, ItemAbandonBinding>(
        { inflater, parent -> ItemAbandonBinding.inflate(inflater, parent, false) },
        { item, _, _ -> item is AbandonViewItem },
        block = {
            (binding as ItemAbandonBinding).abandonButton.setOnClickListener(OnAbandonClickListener(onAbandonPressed, this))
            bind {
                // The predicate above matches only AbandonViewItem, so the item given to bind is
                // always of that type.
                val item = item as AbandonViewItem
                val isAutoFeeFree = item.isAutoFeeFree
                val isAuto = item.isAuto

                // Rows that are neither auto nor auto-fee-free stay in the list but are collapsed
                // with GONE.
                if (!isAutoFeeFree && !isAuto) {
                    (binding as ItemAbandonBinding).root.visibility = View.GONE
                } else {
                    (binding as ItemAbandonBinding).root.visibility = View.VISIBLE
                    // Countdowns run from this moment. Duration.standardMinutes truncates, so 89
                    // seconds left until warningTime shows as 1 minute.
                    val currentTime = TimeProvider.now()
                    val fee = item.abandonState.fee
                    val status = item.abandonState.status
                    when (status) {
                        // NORMAL counts down to warningTime and WARNING counts down to
                        // criticalTime, each in its own color.
                        OrderAbandonStatus.NORMAL -> {
                            val abandonFormattedText = item.formattedAbandonFee
                            this.applyAbandonState(
                                strings, isAutoFeeFree, fee, abandonFormattedText, Colors.normal,
                                strings.getFormattedString(
                                    Strings.normalTimeFormat,
                                    formatDuration(strings, Duration(currentTime, item.abandonState.warningTime).standardMinutes)
                                )
                            )
                        }
                        OrderAbandonStatus.WARNING -> {
                            val abandonFormattedText = item.formattedAbandonFee
                            this.applyAbandonState(
                                strings, isAutoFeeFree, fee, abandonFormattedText, Colors.warning,
                                strings.getFormattedString(
                                    Strings.warningTimeFormat,
                                    formatDuration(strings, Duration(currentTime, item.abandonState.criticalTime).standardMinutes)
                                )
                            )
                        }
                        OrderAbandonStatus.CRITICAL -> {
                            val abandonFormattedFee = item.formattedAbandonFee
                            // With no positive fee, the critical hint is a fixed string. Otherwise
                            // it uses the item's minutesBeforeCritical rather than a Duration
                            // measured from now.
                            val feeIsPresent = fee != null && fee.isPositive()
                            val description = when {
                                feeIsPresent -> {
                                    val minutesBeforeCriticalText = formatDuration(strings, item.minutesBeforeCritical)
                                    strings.getFormattedString(Strings.criticalTimeFormat, minutesBeforeCriticalText)
                                }
                                else -> strings.getString(Strings.criticalNoFee)
                            }
                            applyAbandonState(strings, isAutoFeeFree, fee, abandonFormattedFee, Colors.critical, description)
                        }
                        else -> throw RuntimeException("Unknown status: ${item.abandonState.status}")
                    }
                    (binding as ItemAbandonBinding).withdrawRatingChangeComment.setHtmlTextOrHide(item.ratingChangeComment)
                }
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )

private fun AdapterDelegateViewBindingViewHolder<*, *>.applyAbandonState(
    strings: StringResources,
    isAutoFeeFree: Boolean,
    fee: BigDecimal?,
    properFee: String,
    @ColorRes color: Int,
    hint: String
) {
    val abandonLabel = strings.getString(Strings.abandonLabel)
    // The fee is appended to the label only when it is charged
    val abandonTextWithProperAmount =
        if (!isAutoFeeFree && fee != null && fee.isPositive()) {
            "$abandonLabel (-$properFee)"
        } else {
            abandonLabel
        }
    (binding as ItemAbandonBinding).apply {
        // For example, with a positive fee not waived by isAutoFeeFree and properFee "150", the
        // button shows the label followed by " (-150)".
        abandonButton.text = abandonTextWithProperAmount
        // The color id is resolved against the item view's context on every bind.
        hintText.setTextColor(ContextCompat.getColor(context, color))
        hintText.text = hint
    }
}

/**
 * Splits the minutes into whole hours and the remainder and joins their plural strings with a
 * space. For example, 125 gives hours 2 and minutes 5, 60 gives only the hour string, and 0 falls
 * through to the last branch.
 */
fun formatDuration(strings: StringResources, minutes: Long): String {
    val hoursValue = TimeUnit.MINUTES.toHours(minutes)
    val minutesValue = minutes - TimeUnit.HOURS.toMinutes(hoursValue)
    val resultText = StringBuilder()
    if (hoursValue != 0L) {
        resultText.append(strings.getPluralString(hoursValue.toInt(), Strings.hours_one, Strings.hours_few, Strings.hours_many))
    }
    if (minutesValue != 0L) {
        if (resultText.isNotEmpty()) {
            resultText.append(" ")
        }
        resultText.append(strings.getPluralString(minutesValue.toInt(), Strings.minutes_one, Strings.minutes_few, Strings.minutes_many))
    }
    if (hoursValue == 0L && minutesValue == 0L) {
        // Zero is written as the digit 0, a space and the minutes_many string, because no plural
        // lookup runs in this case.
        resultText.append(0).append(' ').append(strings.getString(Strings.minutes_many))
    }
    return resultText.toString()
}
