/*
 * Holds the Moxy view state for the marketing settings screen. The presenter calls the four
 * setters here, and each wraps its argument in a command and passes it to execute, which records
 * it and applies it to the attached views. All four use AddToEndSingleStrategy, so a view that
 * attaches later gets only the latest title, checkbox title, description and checked state.
 */
package com.zenberel.delivery.ui.authorization.marketing_settings

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `MarketingSettingsView$$State` : MvpViewState<MarketingSettingsView>(), MarketingSettingsView {

    override fun setTitle(title: String) {
        execute(SetTitleCommand(title))
    }

    /**
     * The title is captured when setTitle is called, so a replay shows the value from the latest
     * call, not from any earlier one.
     */
    private class SetTitleCommand(private val title: String) :
        ViewCommand<MarketingSettingsView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MarketingSettingsView) = view.setTitle(title)
    }

    override fun setCheckboxTitle(checkboxTitle: String) {
        execute(SetCheckboxTitleCommand(checkboxTitle))
    }

    private class SetCheckboxTitleCommand(private val checkboxTitle: String) :
        ViewCommand<MarketingSettingsView>("setCheckboxTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MarketingSettingsView) = view.setCheckboxTitle(checkboxTitle)
    }

    override fun setDescription(description: String) {
        execute(SetDescriptionCommand(description))
    }

    private class SetDescriptionCommand(private val description: String) :
        ViewCommand<MarketingSettingsView>("setDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MarketingSettingsView) = view.setDescription(description)
    }

    override fun setCheckboxChecked(isChecked: Boolean) {
        execute(SetCheckboxCheckedCommand(isChecked))
    }

    /**
     * With setCheckboxChecked(true) and then setCheckboxChecked(false), only the false command
     * stays to be replayed.
     */
    private class SetCheckboxCheckedCommand(private val isChecked: Boolean) :
        ViewCommand<MarketingSettingsView>("setCheckboxChecked", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MarketingSettingsView) = view.setCheckboxChecked(isChecked)
    }

    private fun execute(command: ViewCommand<MarketingSettingsView>) {
        // The command is recorded before the view check, so a call made while no view is attached
        // is still kept and applied when one attaches.
        viewCommands.beforeApply(command)
        // With no view attached, the command is neither applied nor given to afterApply.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        // afterApply runs only after every view has the command; it is where a strategy may drop a
        // command it no longer keeps.
        viewCommands.afterApply(command)
    }
}
