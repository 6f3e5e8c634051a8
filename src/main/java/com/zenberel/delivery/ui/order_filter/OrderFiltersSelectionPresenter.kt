/*
 * Loads the courier's order filters once, keeps the selection, the buyout limit and the typed
 * amount in its own fields, and draws any attached view from them, so a view that is attached
 * again shows the same state. render picks one of three states, loading, load error with retry, or
 * the form, in that order of priority. Clicks only change the fields and redraw parts of the view.
 * Applying sends the selected ids and the limit, may then update the working status, and on
 * success collapses the panel. The screen closes when the view reports the collapse through
 * onBottomPanelCollapsed. While isSaving is set, edits, back and close are ignored.
 */
package com.zenberel.delivery.ui.order_filter

import adapters.OptionsAdapter
import com.zenberel.delivery.R
import com.zenberel.delivery.model.order_filters.OrderFilters
import com.zenberel.delivery.model.order_filters.OrderFiltersProvider
import com.zenberel.utils.getApiErrorMessage
import io.reactivex.Completable
import java.math.BigDecimal
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.base.utils.applyCompletableSchedulers
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.location.LocationTrackingProvider

/**
 * The order filters form: the kinds of order the courier takes and the largest buyout they pay.
 * Applying saves them; with [enableWorkingModeOnSuccess] the courier then starts working. The
 * screen leaves through [close] once its panel has collapsed.
 */
class OrderFiltersSelectionPresenter(
    private val orderFiltersProvider: OrderFiltersProvider,
    private val courierProvider: CourierProvider,
    private val locationTrackingProvider: LocationTrackingProvider,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val strings: StringResources,
    private val enableWorkingModeOnSuccess: Boolean,
    private val close: () -> Unit
) : BasePresenter<OrderFiltersSelectionView>() {

    /**
     * Stays null until a load succeeds; while it is null, render shows the retry state.
     */
    private var filters: OrderFilters? = null
    /**
     * Cleared at the start of every load, so render shows a retry only for the latest load.
     */
    private var loadError: Throwable? = null
    private var isLoading = false
    private var isSaving = false

    /**
     * Seeded on each successful load from the options marked isSelected, then changed only by
     * clicks.
     */
    private val selectedOptionIds = mutableSetOf<String>()
    /**
     * The load never clears it, so expanded descriptions stay open after a reload.
     */
    private val shownDescriptionIds = mutableSetOf<String>()
    /**
     * The limit that is saved; null stands for the option without a limit.
     */
    private var maxBuyoutAmount: BigDecimal? = null

    /** The amount in the input, or null while it holds none. */
    private var typedAmount: BigDecimal? = null

    /** The option that waits for the courier to confirm the thermobox warning. */
    private var thermoboxOptionId: String? = null

    /**
     * Once the hint is tapped it stays hidden for the presenter's life, even on views attached
     * later.
     */
    private var isOnboardingShown = false

    /**
     * A view attached before any success and with no load running starts a load, which also
     * retries after a failed one; otherwise the view is drawn from the current state.
     */
    override fun onViewAttached(view: OrderFiltersSelectionView) {
        if (filters == null && !isLoading) load() else render(view)
    }

    /**
     * The guard keeps two loads from running at once.
     */
    fun onRetryClicked() {
        if (!isLoading) load()
    }

    /**
     * A selected option is deselected straight away. An unselected option that needs a thermobox
     * is only remembered in thermoboxOptionId until the warning is confirmed.
     */
    fun onItemClicked(item: OptionsAdapter.Item) {
        if (isSaving) return
        // Items that match no loaded option are ignored.
        val option = filters?.options?.firstOrNull { it.id == item.id } ?: return
        when {
            option.id in selectedOptionIds -> {
                selectedOptionIds.remove(option.id)
                showItems()
            }
            option.isThermoboxRequired -> {
                thermoboxOptionId = option.id
                view?.showThermoboxFilterWarning(
                    strings.getString(R.string.order_filters_thermobox_warning_title),
                    strings.getString(R.string.order_filters_thermobox_warning_message),
                    strings.getString(R.string.order_filters_thermobox_warning_confirm),
                    strings.getString(R.string.order_filters_thermobox_warning_cancel)
                )
            }
            else -> {
                selectedOptionIds.add(option.id)
                showItems()
            }
        }
    }

    /**
     * remove returns false when the id is absent, and then it is added, so each click toggles the
     * description.
     */
    fun onItemSecondaryClicked(item: OptionsAdapter.Item) {
        if (!shownDescriptionIds.remove(item.id)) shownDescriptionIds.add(item.id)
        showItems()
    }

    /**
     * With no warning pending this only redraws the list.
     */
    fun onThermoboxWarningConfirmed() {
        thermoboxOptionId?.let { selectedOptionIds.add(it) }
        thermoboxOptionId = null
        showItems()
    }

    /**
     * The option stays unselected and the list is unchanged, so nothing is redrawn.
     */
    fun onThermoboxWarningDismissed() {
        thermoboxOptionId = null
    }

    /**
     * Only records the amount; the price label then shows whether submitting it would change the
     * limit.
     */
    fun onAmountChanged(amount: BigDecimal?) {
        typedAmount = amount
        view?.let { updatePriceLabel(it) }
    }

    /** The typed amount becomes the buyout limit; an empty input changes nothing. */
    fun onAmountSubmitted() {
        // typedAmount is kept after submit; it then equals the limit, so updatePriceLabel hides
        // the label.
        val amount = typedAmount ?: return
        // For example, with presets 500.00 and 1000.00, a typed 500 becomes 500.00 and highlights
        // that button, while a typed 750 becomes the limit as it is.
        maxBuyoutAmount = presetAmount(amount) ?: amount
        view?.apply {
            selectAmount(maxBuyoutAmount)
            hidePriceLabel()
            hideKeyboard()
        }
    }

    /** A null [amount] is the option without a limit. */
    fun onAmountOptionSelected(amount: BigDecimal?) {
        // typedAmount is left as it was; the input gets the preset's text, or is cleared for the
        // no-limit option.
        maxBuyoutAmount = amount
        view?.apply {
            setAmount(amountText(amount))
            selectAmount(amount)
            hidePriceLabel()
            hideKeyboard()
        }
    }

    /**
     * The primary button is the "other amount" one; it only moves focus to the input.
     */
    fun onPrimaryButtonClicked() {
        view?.focusAmountInput()
    }

    fun onHintClicked() {
        isOnboardingShown = true
        view?.apply {
            hideHint()
            showOnboarding()
        }
    }

    /**
     * Nothing happens before the filters load or while a save runs, which keeps a double tap from
     * saving twice.
     */
    fun onFooterButtonClicked() {
        val filters = filters ?: return
        if (isSaving) return
        isSaving = true
        view?.apply {
            hideKeyboard()
            blockTouches()
            showSpinner()
        }
        // Ids go out in the order of filters.options, not in the order they were clicked.
        val selected = filters.options.map { it.id }.filter { it in selectedOptionIds }
        // startWorking runs only after the save completes, and a failure of either step reaches
        // the error branch, so the filters may already be saved when the error shows.
        orderFiltersProvider.saveFilters(selected, maxBuyoutAmount)
            .andThen(if (enableWorkingModeOnSuccess) startWorking() else Completable.complete())
            .applyCompletableSchedulers()
            .subscribe(
                {
                    // The spinner and the touch block stay on, because the screen is about to
                    // close.
                    isSaving = false
                    // Without a view there is no panel to collapse, so the screen closes at once.
                    view?.collapseBottomPanel() ?: close()
                },
                {
                    // The form is restored so that the courier can apply again.
                    isSaving = false
                    view?.apply {
                        hideSpinner()
                        unblockTouches()
                        showError(strings.getApiErrorMessage(it, R.string.unknownError))
                    }
                }
            )
            .addDisposable()
    }

    /**
     * Collapsing leads to onBottomPanelCollapsed, which closes the screen.
     */
    fun onBackPressed() {
        if (!isSaving) view?.collapseBottomPanel()
    }

    fun onCloseClicked() {
        if (!isSaving) view?.collapseBottomPanel()
    }

    /**
     * Besides a successful save without a view, this is the only path to close.
     */
    fun onBottomPanelCollapsed() {
        view?.hideKeyboard()
        close()
    }

    /**
     * defer reads the last location when the save has completed, not when apply was tapped; an
     * unknown location sends null coordinates.
     */
    private fun startWorking(): Completable = Completable.defer {
        val location = locationTrackingProvider.lastLocation()
        courierProvider.updateWorkingStatus(true, location?.latitude, location?.longitude).ignoreElement()
    }

    /**
     * The first render shows the spinner before the request starts.
     */
    private fun load() {
        isLoading = true
        loadError = null
        view?.let { render(it) }
        orderFiltersProvider.loadFilters()
            .applySchedulers()
            .subscribe(
                {
                    isLoading = false
                    filters = it
                    // Each successful load replaces the selection, the limit and the typed amount
                    // with what the provider returns, dropping unsaved edits.
                    selectedOptionIds.clear()
                    it.options.filter { option -> option.isSelected }.mapTo(selectedOptionIds) { option -> option.id }
                    maxBuyoutAmount = it.maxBuyoutAmount
                    typedAmount = null
                    view?.let { view -> render(view) }
                },
                {
                    // Filters from an earlier success are kept, but render checks loadError first,
                    // so the retry state wins.
                    isLoading = false
                    loadError = it
                    view?.let { view -> render(view) }
                }
            )
            .addDisposable()
    }

    /**
     * The banner and the footer text depend only on enableWorkingModeOnSuccess, so they are set in
     * every state.
     */
    private fun render(view: OrderFiltersSelectionView) {
        if (enableWorkingModeOnSuccess) view.showBanner() else view.hideBanner()
        val footerText =
            if (enableWorkingModeOnSuccess) R.string.order_filters_apply_and_start_working else R.string.order_filters_apply
        view.setFooterText(strings.getString(footerText))
        val filters = filters
        val loadError = loadError
        when {
            isLoading -> {
                view.hideError()
                view.hideHeader()
                view.hideItems()
                view.hideHint()
                view.hidePriceLabel()
                view.blockTouches()
                view.showSpinner()
            }
            // filters == null without an error can only be drawn before the first load has run.
            loadError != null || filters == null -> {
                view.hideHeader()
                view.hideItems()
                view.hideHint()
                view.hidePriceLabel()
                view.unblockTouches()
                view.hideSpinner()
                view.hideSpinnerText()
                view.showRetry(
                    loadError?.let { strings.getApiErrorMessage(it, R.string.unknownError) }
                        ?: strings.getString(R.string.unknownError),
                    strings.getString(R.string.retry)
                )
            }
            else -> {
                view.hideError()
                view.showHeader(strings.getString(R.string.order_filters_title))
                showItems()
                view.setSubtitle(strings.getString(R.string.order_filters_buyout_subtitle))
                view.setPrimaryButtonTitle(strings.getString(R.string.order_filters_other_amount))
                view.showAmountOptions(amountOptions(filters))
                // The input shows the typed amount while there is one, else the saved limit.
                view.setAmount(amountText(typedAmount ?: maxBuyoutAmount))
                view.selectAmount(maxBuyoutAmount)
                updatePriceLabel(view)
                if (isOnboardingShown) {
                    view.hideHint()
                } else {
                    view.setHintTitle(strings.getString(R.string.order_filters_hint))
                    view.showHint()
                }
                // A view attached during a save gets the spinner and the touch block back.
                if (isSaving) {
                    view.blockTouches()
                    view.showSpinner()
                } else {
                    view.unblockTouches()
                    view.hideSpinner()
                    view.showSpinnerLabel()
                }
            }
        }
    }

    /**
     * Does nothing until the filters are loaded.
     */
    private fun showItems() {
        val options = filters?.options ?: return
        view?.showItems(
            options.map {
                OptionsAdapter.Item(
                    id = it.id,
                    title = it.title,
                    description = it.description,
                    isSelected = it.id in selectedOptionIds,
                    isDescriptionShown = it.id in shownDescriptionIds
                )
            }
        )
    }

    /** The label that submits the typed amount shows while that amount is not the limit yet. */
    private fun updatePriceLabel(view: OrderFiltersSelectionView) {
        // Example: with the limit 500.00, a typed 500 counts as the same and hides the label,
        // while a typed 600 shows it with 600 formatted.
        val amount = typedAmount
        if (amount != null && !isSameAmount(amount, maxBuyoutAmount)) {
            view.setTitle(strings.getString(R.string.order_filters_set_buyout_amount, currencyFormatUtils.format(amount)))
            view.showPriceLabel()
        } else {
            view.hidePriceLabel()
        }
    }

    /** The preset amounts, then the option without a limit. */
    private fun amountOptions(filters: OrderFilters): List<OrderFilterOption> =
        filters.buyoutAmountOptions.map { OrderFilterOption(it, currencyFormatUtils.format(it)) } +
            OrderFilterOption(null, strings.getString(R.string.order_filters_no_buyout_limit))

    /**
     * The preset that equals [amount] in value. The amount buttons match by equals, which also
     * compares the scale, so a chosen limit takes the preset's own value.
     */
    private fun presetAmount(amount: BigDecimal): BigDecimal? =
        filters?.buyoutAmountOptions?.firstOrNull { it.compareTo(amount) == 0 }

    /**
     * compareTo ignores the scale, so 1.0 and 1.00 match; two nulls match, and a null never
     * matches a number.
     */
    private fun isSameAmount(first: BigDecimal?, second: BigDecimal?): Boolean =
        if (first == null || second == null) first == second else first.compareTo(second) == 0

    /**
     * A null amount gives empty text, which clears the input.
     */
    private fun amountText(amount: BigDecimal?): String = amount?.let(currencyFormatUtils::formatAmount).orEmpty()
}
