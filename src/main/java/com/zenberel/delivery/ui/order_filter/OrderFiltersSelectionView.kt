/*
 * Screen contract that OrderFiltersSelectionPresenter drives: it shows, hides and fills each part
 * of the filter form and reports nothing back itself.
 */
package com.zenberel.delivery.ui.order_filter

import adapters.OptionsAdapter
import java.math.BigDecimal

/**
 * The screen that OrderFiltersSelectionFragment shows.
 */
interface OrderFiltersSelectionView {

    fun showItems(items: List<OptionsAdapter.Item>)

    fun hideItems()

    fun showHeader(title: CharSequence)

    fun hideHeader()

    fun hidePriceLabel()

    fun setTitle(title: CharSequence)

    fun setAmount(amount: String)

    fun showPriceLabel()

    fun setSubtitle(title: CharSequence)

    fun setPrimaryButtonTitle(title: CharSequence)

    fun showHint()

    fun setHintTitle(title: CharSequence)

    fun hideHint()

    fun showError(errorMessage: String)

    fun hideError()

    /**
     * Called while the filters load and while they are saved.
     */
    fun blockTouches()

    fun unblockTouches()

    fun showSpinner()

    fun hideSpinner()

    fun showRetry(errorMessage: String, retryButtonTitle: String)

    fun showOnboarding()

    fun showAmountOptions(options: List<OrderFilterOption>)

    /**
     * Receives null when the limit is the option without a limit.
     */
    fun selectAmount(decimal: BigDecimal?)

    fun focusAmountInput()

    fun hideKeyboard()

    fun showThermoboxFilterWarning(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence)

    fun showSpinnerLabel()

    fun hideSpinnerText()

    fun setFooterText(title: CharSequence)

    fun showBanner()

    fun hideBanner()

    /**
     * After the panel has collapsed, the presenter needs onBottomPanelCollapsed to be called,
     * since that is what closes the screen.
     */
    fun collapseBottomPanel()
}
