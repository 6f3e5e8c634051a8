package com.zenberel.delivery.ui.order_filter

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import adapters.OptionsAdapter
import java.math.BigDecimal

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `OrderFiltersSelectionView$$State` : MvpViewState<OrderFiltersSelectionView>(), OrderFiltersSelectionView {

    override fun showItems(items: List<OptionsAdapter.Item>) {
        execute(ShowItemsCommand(items))
    }

    private class ShowItemsCommand(val items: List<OptionsAdapter.Item>) :
        ViewCommand<OrderFiltersSelectionView>("showItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.showItems(items)
    }

    override fun hideItems() {
        execute(HideItemsCommand())
    }

    private class HideItemsCommand() :
        ViewCommand<OrderFiltersSelectionView>("hideItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.hideItems()
    }

    override fun showHeader(title: CharSequence) {
        execute(ShowHeaderCommand(title))
    }

    private class ShowHeaderCommand(val title: CharSequence) :
        ViewCommand<OrderFiltersSelectionView>("showHeader", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.showHeader(title)
    }

    override fun hideHeader() {
        execute(HideHeaderCommand())
    }

    private class HideHeaderCommand() :
        ViewCommand<OrderFiltersSelectionView>("hideHeader", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.hideHeader()
    }

    override fun hidePriceLabel() {
        execute(HidePriceLabelCommand())
    }

    private class HidePriceLabelCommand() :
        ViewCommand<OrderFiltersSelectionView>("hidePriceLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.hidePriceLabel()
    }

    override fun setTitle(title: CharSequence) {
        execute(SetTitleCommand(title))
    }

    private class SetTitleCommand(val title: CharSequence) :
        ViewCommand<OrderFiltersSelectionView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.setTitle(title)
    }

    override fun setAmount(amount: String) {
        execute(SetAmountCommand(amount))
    }

    private class SetAmountCommand(val amount: String) :
        ViewCommand<OrderFiltersSelectionView>("setAmount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.setAmount(amount)
    }

    override fun showPriceLabel() {
        execute(ShowPriceLabelCommand())
    }

    private class ShowPriceLabelCommand() :
        ViewCommand<OrderFiltersSelectionView>("showPriceLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.showPriceLabel()
    }

    override fun setSubtitle(title: CharSequence) {
        execute(SetSubtitleCommand(title))
    }

    private class SetSubtitleCommand(val title: CharSequence) :
        ViewCommand<OrderFiltersSelectionView>("setSubtitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.setSubtitle(title)
    }

    override fun setPrimaryButtonTitle(title: CharSequence) {
        execute(SetPrimaryButtonTitleCommand(title))
    }

    private class SetPrimaryButtonTitleCommand(val title: CharSequence) :
        ViewCommand<OrderFiltersSelectionView>("setPrimaryButtonTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.setPrimaryButtonTitle(title)
    }

    override fun showHint() {
        execute(ShowHintCommand())
    }

    private class ShowHintCommand() :
        ViewCommand<OrderFiltersSelectionView>("showHint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.showHint()
    }

    override fun setHintTitle(title: CharSequence) {
        execute(SetHintTitleCommand(title))
    }

    private class SetHintTitleCommand(val title: CharSequence) :
        ViewCommand<OrderFiltersSelectionView>("setHintTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.setHintTitle(title)
    }

    override fun hideHint() {
        execute(HideHintCommand())
    }

    private class HideHintCommand() :
        ViewCommand<OrderFiltersSelectionView>("hideHint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.hideHint()
    }

    override fun showError(errorMessage: String) {
        execute(ShowErrorCommand(errorMessage))
    }

    private class ShowErrorCommand(val errorMessage: String) :
        ViewCommand<OrderFiltersSelectionView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.showError(errorMessage)
    }

    override fun hideError() {
        execute(HideErrorCommand())
    }

    private class HideErrorCommand() :
        ViewCommand<OrderFiltersSelectionView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.hideError()
    }

    override fun blockTouches() {
        execute(BlockTouchesCommand())
    }

    private class BlockTouchesCommand() :
        ViewCommand<OrderFiltersSelectionView>("blockTouches", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.blockTouches()
    }

    override fun unblockTouches() {
        execute(UnblockTouchesCommand())
    }

    private class UnblockTouchesCommand() :
        ViewCommand<OrderFiltersSelectionView>("unblockTouches", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.unblockTouches()
    }

    override fun showSpinner() {
        execute(ShowSpinnerCommand())
    }

    private class ShowSpinnerCommand() :
        ViewCommand<OrderFiltersSelectionView>("showSpinner", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.showSpinner()
    }

    override fun hideSpinner() {
        execute(HideSpinnerCommand())
    }

    private class HideSpinnerCommand() :
        ViewCommand<OrderFiltersSelectionView>("hideSpinner", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.hideSpinner()
    }

    override fun showRetry(errorMessage: String, retryButtonTitle: String) {
        execute(ShowRetryCommand(errorMessage, retryButtonTitle))
    }

    private class ShowRetryCommand(val errorMessage: String, val retryButtonTitle: String) :
        ViewCommand<OrderFiltersSelectionView>("showRetry", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.showRetry(errorMessage, retryButtonTitle)
    }

    override fun showOnboarding() {
        execute(ShowOnboardingCommand())
    }

    private class ShowOnboardingCommand() :
        ViewCommand<OrderFiltersSelectionView>("showOnboarding", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.showOnboarding()
    }

    override fun showAmountOptions(options: List<OrderFilterOption>) {
        execute(ShowAmountOptionsCommand(options))
    }

    private class ShowAmountOptionsCommand(val options: List<OrderFilterOption>) :
        ViewCommand<OrderFiltersSelectionView>("showAmountOptions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.showAmountOptions(options)
    }

    override fun selectAmount(decimal: BigDecimal?) {
        execute(SelectAmountCommand(decimal))
    }

    private class SelectAmountCommand(val decimal: BigDecimal?) :
        ViewCommand<OrderFiltersSelectionView>("selectAmount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.selectAmount(decimal)
    }

    override fun focusAmountInput() {
        execute(FocusAmountInputCommand())
    }

    private class FocusAmountInputCommand() :
        ViewCommand<OrderFiltersSelectionView>("focusAmountInput", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.focusAmountInput()
    }

    override fun hideKeyboard() {
        execute(HideKeyboardCommand())
    }

    private class HideKeyboardCommand() :
        ViewCommand<OrderFiltersSelectionView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.hideKeyboard()
    }

    override fun showThermoboxFilterWarning(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence) {
        execute(ShowThermoboxFilterWarningCommand(title, message, positiveButton, negativeButton))
    }

    private class ShowThermoboxFilterWarningCommand(val title: CharSequence, val message: CharSequence, val positiveButton: CharSequence, val negativeButton: CharSequence) :
        ViewCommand<OrderFiltersSelectionView>("showThermoboxFilterWarning", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.showThermoboxFilterWarning(title, message, positiveButton, negativeButton)
    }

    override fun showSpinnerLabel() {
        execute(ShowSpinnerLabelCommand())
    }

    private class ShowSpinnerLabelCommand() :
        ViewCommand<OrderFiltersSelectionView>("showSpinnerLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.showSpinnerLabel()
    }

    override fun hideSpinnerText() {
        execute(HideSpinnerTextCommand())
    }

    private class HideSpinnerTextCommand() :
        ViewCommand<OrderFiltersSelectionView>("hideSpinnerText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.hideSpinnerText()
    }

    override fun setFooterText(title: CharSequence) {
        execute(SetFooterTextCommand(title))
    }

    private class SetFooterTextCommand(val title: CharSequence) :
        ViewCommand<OrderFiltersSelectionView>("setFooterText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.setFooterText(title)
    }

    override fun showBanner() {
        execute(ShowBannerCommand())
    }

    private class ShowBannerCommand() :
        ViewCommand<OrderFiltersSelectionView>("showBanner", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.showBanner()
    }

    override fun hideBanner() {
        execute(HideBannerCommand())
    }

    private class HideBannerCommand() :
        ViewCommand<OrderFiltersSelectionView>("hideBanner", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.hideBanner()
    }

    override fun collapseBottomPanel() {
        execute(CollapseBottomPanelCommand())
    }

    private class CollapseBottomPanelCommand() :
        ViewCommand<OrderFiltersSelectionView>("collapseBottomPanel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderFiltersSelectionView) = view.collapseBottomPanel()
    }

    private fun execute(command: ViewCommand<OrderFiltersSelectionView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}
