/*
 * Builds the adapter delegates that turn each item type of the contract route list into a row.
 * Each delegate is picked by the item's class, inflates its binding once per view holder and fills
 * it again on every bind. Most rows reuse a single-text or a four-text binding. Rows that react to
 * taps take a callback from the caller, so the list owner decides what a tap does. Click listeners
 * are set once when the holder is created and read the item that is bound at the moment of the
 * tap.
 */
package com.zenberel.delivery.ui.contract.details

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.FourTextBinding
import app.ui.binding.SingleTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemSpaceBinding
import detailitems.ChartItem
import detailitems.ContractIdItem
import detailitems.CounterItem
import detailitems.FooterItem
import detailitems.HeaderItem
import detailitems.InfoItem
import detailitems.NoticeItem
import detailitems.PointItem
import detailitems.SpacerItem
import detailitems.SummaryItem
import ru.mibetec.base.ui.adapter.items.message.MessageItem
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.setTextOrHide

// The rows of the contract route that no shared delegate draws.

/** A row with one line of text read off the item. */
private inline fun <reified I : Any> singleTextDelegate(
    crossinline text: (I) -> CharSequence
): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<I, Any, SingleTextBinding>(
        viewBinding = { inflater, parent -> SingleTextBinding.inflate(inflater, parent, false) }
    ) {
        // The text is set on every bind, so a recycled holder always shows the current item's
        // text.
        bind { binding.label.text = text(item) }
    }

fun headerDelegate(): AdapterDelegate<List<Any>> = singleTextDelegate<HeaderItem> { it.title }

fun infoDelegate(): AdapterDelegate<List<Any>> = singleTextDelegate<InfoItem> { it.text }

fun footerDelegate(): AdapterDelegate<List<Any>> = singleTextDelegate<FooterItem> { it.text }

/**
 * MessageItem comes from the shared base module but is drawn here with the same single-line row.
 */
fun messageDelegate(): AdapterDelegate<List<Any>> = singleTextDelegate<MessageItem> { it.message }

/**
 * The count is shown as plain text: a count of 3 is drawn as "3".
 */
fun counterDelegate(): AdapterDelegate<List<Any>> = singleTextDelegate<CounterItem> { it.count.toString() }

/** The contract footer; a tap hands the item to [onClick]. */
fun contractIdDelegate(onClick: (ContractIdItem) -> Unit): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<ContractIdItem, Any, SingleTextBinding>(
        viewBinding = { inflater, parent -> SingleTextBinding.inflate(inflater, parent, false) }
    ) {
        // The listener is set once per holder, and `item` is read only when the tap happens. A
        // recycled row therefore hands over the item it currently shows, not the one it was
        // created for.
        binding.root.setOnClickListener { onClick(item) }
        bind { binding.label.text = item.title }
    }

fun spacerDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<SpacerItem, Any, ItemSpaceBinding>(
        viewBinding = { inflater, parent -> ItemSpaceBinding.inflate(inflater, parent, false) }
    ) {
        // The height is fixed at 16 dp across the full width and is set at creation, so it holds
        // for every spacer item. There is no bind block because the spacer shows no data.
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, binding.root.dpToPx(16))
    }

/** The interval and duration of the contract, and its dispatch regime when there is one; a tap calls [onClick]. */
fun summaryDelegate(onClick: () -> Unit): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<SummaryItem, Any, FourTextBinding>(
        viewBinding = { inflater, parent -> FourTextBinding.inflate(inflater, parent, false) }
    ) {
        // Like the contract footer, the listener is set once per holder, but it passes no item.
        binding.root.setOnClickListener { onClick() }
        bind {
            with(binding) {
                firstText.text = item.interval
                secondText.text = item.duration
                // When the contract has no dispatch regime, both the title and the message get
                // null.
                thirdText.setTextOrHide(item.dispatchRegime?.title)
                fourthText.setTextOrHide(item.dispatchRegime?.message)
            }
        }
    }

fun noticeDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<NoticeItem, Any, FourTextBinding>(
        viewBinding = { inflater, parent -> FourTextBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            with(binding) {
                firstText.setTextOrHide(item.title)
                secondText.setTextOrHide(item.subtitle)
                thirdText.setTextOrHide(item.text)
                // The fourth line gets null explicitly, so a recycled holder drops whatever a
                // previous binding put there.
                fourthText.setTextOrHide(null)
            }
        }
    }

/** The price chart as one bar that its segments share by value, with a legend line under it for each segment. */
fun chartDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<ChartItem, Any, FourTextBinding>(
        viewBinding = { inflater, parent -> FourTextBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            with(binding) {
                // The previous chart's bars are cleared first; without this, a recycled holder
                // would pile up bars on each bind.
                container.removeAllViews()
                item.segments.forEach { segment ->
                    val bar = View(context)
                    bar.setBackgroundColor(segment.color)
                    // Each bar has zero width and its value as layout weight, so the container
                    // splits its width by value: segments of 3.0 and 1.0 take three quarters and
                    // one quarter. Negative values are clamped to 0 and take no width. Every bar
                    // is 8 dp tall.
                    container.addView(bar, LinearLayout.LayoutParams(0, root.dpToPx(8), segment.value.coerceAtLeast(0.0).toFloat()))
                }
                // The legend fills up to four text lines by index. A legend of two entries leaves
                // the third and fourth lines with null, and entries past the fourth are not shown.
                listOf(firstText, secondText, thirdText, fourthText).forEachIndexed { index, text ->
                    val legend = item.legend.getOrNull(index)
                    // An entry titled "Base" with the value 120 reads "Base 120".
                    text.setTextOrHide(legend?.let { "${it.title} ${it.value}" })
                    // The colour is set only when there is an entry, so a line without an entry
                    // keeps the colour it had.
                    legend?.let { text.setTextColor(it.color) }
                }
            }
        }
    }

/**
 * A point of the route: its time with the status icon, the address in its tag colour (struck out
 * once completed), the order number and the reward; a tap hands the point's action to [onClick].
 */
fun pointDelegate(onClick: (ItemActions) -> Unit): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<PointItem, Any, FourTextBinding>(
        viewBinding = { inflater, parent -> FourTextBinding.inflate(inflater, parent, false) }
    ) {
        // The colours are captured once at creation, before any bind changes them, so points
        // without a tag colour go back to the layout's colours.
        val defaultColors = binding.secondText.textColors
        binding.root.setOnClickListener { onClick(item.action) }
        bind {
            with(binding) {
                firstText.setTextOrHide(item.time)
                // The resource id 0 clears the start drawable, so a point without an icon shows
                // none instead of a recycled one.
                firstText.setCompoundDrawablesWithIntrinsicBounds(item.iconRes ?: 0, 0, 0, 0)
                secondText.text = item.capitalizedTagName
                item.tagColor?.let { secondText.setTextColor(it) } ?: secondText.setTextColor(defaultColors)
                // Both branches are needed because holders are reused; setting the flag alone
                // would leave a struck-out address on a recycled row. The strike-through bit is
                // ORed in or masked out, and the other paint flags are kept.
                secondText.paintFlags = if (item.strikethrough) {
                    secondText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    secondText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
                thirdText.text = item.orderId
                fourthText.setTextOrHide(item.formattedReward)
            }
        }
    }
