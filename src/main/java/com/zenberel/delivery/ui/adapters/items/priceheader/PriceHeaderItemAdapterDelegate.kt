package com.zenberel.delivery.ui.adapters.items.priceheader

import android.view.LayoutInflater
import android.widget.TextView
import app.ui.binding.FourTextBinding
import app.ui.binding.TwoTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetails
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisible

/**
 * The price of a contract: its total, an optional second total and note, and while expanded the
 * parts of the price with a row that opens the full tariff. A tap on the block reports the
 * opposite of the item's expansion to [onExpansionChanged].
 */
fun priceHeaderDelegate(
    onExpansionChanged: (Boolean) -> Unit,
    onFullTariffDetailsPressed: (FullTariffDetails) -> Unit
): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<PriceHeaderItem, Any, FourTextBinding>(
        viewBinding = { inflater, parent -> FourTextBinding.inflate(inflater, parent, false) }
    ) {
        binding.root.setOnClickListener { onExpansionChanged(!item.isExpanded) }
        bind {
            with(binding) {
                firstText.text = item.header.title
                secondText.text = item.header.amount
                secondText.isActivated = item.isHighlighted
                thirdText.setTextOrHide(item.secondaryHeader?.let { "${it.title} ${it.amount}" })
                fourthText.setTextOrHide(item.note)

                // The rows are rebuilt on every bind, so a recycled block shows only its own.
                container.removeAllViews()
                container.setVisible(item.isExpanded)
                if (item.isExpanded) {
                    val inflater = LayoutInflater.from(context)
                    item.rows.forEach { row ->
                        val rowBinding = TwoTextBinding.inflate(inflater, container, true)
                        rowBinding.firstText.text = row.title
                        rowBinding.secondText.text = row.amount
                        rowBinding.firstText.setTextColor(item.ordinaryTextColor)
                        rowBinding.secondText.setTextColor(item.ordinaryTextColor)
                    }
                    item.fullTariffDetails?.let { details ->
                        val link = TextView(context)
                        link.setText(R.string.full_tariff_details)
                        link.setOnClickListener { onFullTariffDetailsPressed(details) }
                        container.addView(link)
                    }
                }
            }
        }
    }
