/*
 * Renders one address row in an order's detail list. Once per view holder, the delegate inflates
 * the row and wires a nested address-details list and an expansion listener. On each bind it
 * resets recycled state and fills the row through fillAddress. That function sets the print index,
 * metro info, details and client order id, and for active cash-on-delivery orders adds a package
 * breakdown built by addPackagesView. Afterwards the item's address state and diff decide whether
 * the row is highlighted as new or changed, or tinted and flagged as deleted.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorRes
import app.resources.DrawableRes
import resources.StringRes
import app.ui.binding.AddressItemBinding
import com.zenberel.delivery.ui.orders.detail.PhoneNumberClickListener
import com.zenberel.delivery.ui.orders.detail.delegates.address.AddressDetailsAdapter
import com.zenberel.delivery.ui.orders.detail.items.AddressState
import orderitems.AddressViewItem
import packageviews.PackageItemView
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.getDrawable
import ru.mibetec.base.utils.setBackgroundColorRes
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisible
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.Package
import java.math.BigDecimal
import java.util.Locale

/**
 * Matches any AddressViewItem. The currency formatter is only used for package amounts, and the
 * phone listener is handed to the nested details adapter.
 */
fun addressViewItemDelegate(
    currencyFormatUtils: CurrencyFormatUtils,
    phoneNumberClickListener: PhoneNumberClickListener
) =
    adapterDelegateViewBinding<AddressViewItem, Any, AddressItemBinding>(
        viewBinding = { layoutInflater, root -> AddressItemBinding.inflate(layoutInflater, root, false) },
        on = { item, _, _ -> item is AddressViewItem }
    ) {
        // These views' activated state marks a new or changed address, and bind clears them first
        // so a recycled row never keeps an old highlight.
        val fieldsToHighlight = arrayListOf(binding.mainLayout)
        val divider = getDrawable(context, DrawableRes.address_details_divider)
        val dividerDecorator = DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
            // The !! throws if getDrawable returns null for the divider drawable.
            setDrawable(divider!!)
        }
        val addressDetailsAdapter = AddressDetailsAdapter(phoneNumberClickListener)

        binding.addressDetailsList.apply {
            adapter = addressDetailsAdapter
            addItemDecoration(dividerDecorator)
        }
        binding.expandableContainer.setExpansionListener(DividerExpansionListener(binding))

        fun bindAddressItem(item: AddressViewItem) {
            fillAddress(binding, currencyFormatUtils, addressDetailsAdapter, item)
        }

        fun setupSelection(isSelected: Boolean) {
            binding.titleView.isSelected = isSelected
            binding.divider.isSelected = isSelected
        }

        fun setupBackgroundForExpandable() {
            binding.expandableContainer.setBackgroundColorRes(ColorRes.deleted_address_background)
        }

        fun setupExpanded(expanded: Boolean) {
            binding.expandableContainer.setExpanded(expanded)
            binding.divider.setVisible(expanded)
        }

        fun clearHighlightFromContainerAndViews() {
            binding.expandableContainer.setBackgroundColor(Color.TRANSPARENT)
            fieldsToHighlight.forEach { it.isActivated = false }
        }

        bind {
            // Recycled views keep the previous row's background, activation and extra view, so
            // these are reset before any state-specific styling.
            clearHighlightFromContainerAndViews()

            binding.extraView.visibility = View.GONE

            bindAddressItem(item)

            // Selection is updated only for active orders, where the current active address is
            // shown selected.
            if (item.orderType == Order.Type.ACTIVE) {
                setupSelection(item.isCurrentActiveAddress)
            }

            // Active orders expand only their current address, while available orders expand every
            // address.
            setupExpanded(item.isCurrentActiveAddress || item.orderType == Order.Type.AVAILABLE)

            val addressDiff = item.addressDiff
            val addressState = item.addressState
            if (addressDiff != null && addressState != null) {
                // A modified address whose diff has no changes gets no styling; every other state
                // goes on to the when below.
                if (addressState != AddressState.MODIFIED_ADDRESS || addressDiff.hasChanges) {
                    bindAddressItem(item)

                    when (item.addressState) {
                        AddressState.NEW_ADDRESS -> {
                            fieldsToHighlight.forEach { it.isActivated = true }
                        }
                        AddressState.MODIFIED_ADDRESS -> {
                            // Highlight follows isAddressChanged, so a diff with hasChanges true
                            // but isAddressChanged false leaves the row unhighlighted.
                            fieldsToHighlight.forEach { it.isActivated = addressDiff.isAddressChanged }
                        }
                        AddressState.DELETED_ADDRESS -> {
                            // Deleted addresses get a tinted container and the extra view, which
                            // bind otherwise hides.
                            setupBackgroundForExpandable()
                            binding.extraView.visibility = View.VISIBLE
                        }
                        else -> {
                            // no further action required
                        }
                    }
                }
            }
        }
    }

/**
 * Fills the row's data views from the item, rewriting or hiding each view it touches so no value
 * from a previously bound item survives.
 */
private fun fillAddress(
    binding: AddressItemBinding,
    currencyFormatUtils: CurrencyFormatUtils,
    addressDetailsListAdapter: AddressDetailsAdapter,
    item: AddressViewItem
) {
    // index of print form
    if (item.isFinished) {
        // A finished item shows only the finished badge background, with its text cleared.
        binding.printIndexView.setBackgroundResource(DrawableRes.print_index_finished_background)
        binding.printIndexView.text = null
    } else {
        binding.printIndexView.setBackgroundResource(DrawableRes.print_index_background)
        binding.printIndexView.text = item.printIndex.uppercase(Locale.ROOT)
    }
    if (item.header.hasNearestMetro) {
        binding.metroIconsView.visibility = View.VISIBLE
        binding.metroIconsView.setMetroStations(
            nearestMetro1 = item.header.nearestMetro1,
            nearestMetro2 = item.header.nearestMetro2,
            nearestMetro3 = item.header.nearestMetro3,
            nearestMetro4 = item.header.nearestMetro4
        )
    } else {
        binding.metroIconsView.visibility = View.GONE
    }

    binding.metroDistanceView.setTextOrHide(item.header.metroDistance)

    addressDetailsListAdapter.setItems(item.addressDetails)

    // Cleared on every fill so packages from a previous bind are removed even when none are added
    // below.
    binding.packagesContainer.removeAllViews()

    // Packages are listed only for active orders that require a cash voucher and have at least one
    // package.
    if (item.orderType == Order.Type.ACTIVE &&
        item.packages != null &&
        item.packages.isNotEmpty() &&
        item.isCodCashVoucherRequired
    ) {
        addPackagesView(binding.packagesContainer, item.packages, currencyFormatUtils)
    }

    // TextUtils.isEmpty treats null and empty alike, hiding the view in both cases.
    if (TextUtils.isEmpty(item.clientOrderId)) {
        binding.clientOrderIdView.visibility = View.GONE
    } else {
        val header = binding.titleView.context.getString(StringRes.client_order_id_header)
        // For example, a header "Order:" and id "A17" give "Order: A17".
        val clientOrderId = String.format("%s %s", header, item.clientOrderId)
        binding.clientOrderIdView.visibility = View.VISIBLE
        binding.clientOrderIdView.text = clientOrderId
    }
}

/**
 * Builds a header, one row per package and a total row into the container, using BigDecimal so the
 * summed amounts stay exact.
 */
private fun addPackagesView(
    container: ViewGroup,
    packages: List<Package>,
    currencyFormatUtils: CurrencyFormatUtils
) {
    container.removeAllViews()
    val packagesHeaderTextView = TextView(container.context)
    packagesHeaderTextView.setText(StringRes.packages_header)
    packagesHeaderTextView.textSize = 18f
    container.addView(packagesHeaderTextView)
    // The cast assumes the container is a LinearLayout. addView has already given the header
    // default params of that type, which are edited in place to center it with an 8dp top margin.
    val layoutParams = packagesHeaderTextView.layoutParams as LinearLayout.LayoutParams
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL
    layoutParams.setMargins(0, container.dpToPx(8), 0, 0)
    var totalVoucherAmount = BigDecimal.ZERO
    for (pkg in packages) {
        val packageItemView = PackageItemView(container.context)
        val itemPaymentAmount = currencyFormatUtils.format(pkg.itemPaymentAmount)
        // The voucher amount is unit payment times item count, so 150.00 for 3 items gives 450.00,
        // and with a second package of 200.00 the total below becomes 650.00.
        val voucherAmount = pkg.itemPaymentAmount.multiply(BigDecimal(pkg.itemsCount))
        val voucherAmountString = currencyFormatUtils.format(voucherAmount)
        totalVoucherAmount = totalVoucherAmount.add(voucherAmount)
        val infoString = String.format(
            container.context.getString(StringRes.package_info_format),
            pkg.itemsCount.toString(),
            itemPaymentAmount,
            voucherAmountString
        )
        packageItemView.bind(pkg.wareCode, pkg.description, infoString)
        container.addView(packageItemView)
    }
    // The summary row has no barcode and shows the summed total. fillAddress only calls this for
    // non-empty package lists.
    val summaryView = PackageItemView(container.context)
    summaryView.bind(
        barcode = null,
        title = container.context.getString(StringRes.packages_total),
        info = currencyFormatUtils.format(totalVoucherAmount)
    )
    container.addView(summaryView)
}
