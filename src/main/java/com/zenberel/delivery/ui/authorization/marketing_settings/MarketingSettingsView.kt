package com.zenberel.delivery.ui.authorization.marketing_settings

import moxy.MvpView

/**
 * Moxy view of the marketing preferences screen that MarketingSettingsFragment shows.
 */
interface MarketingSettingsView : MvpView {

    fun setTitle(title: String)

    fun setCheckboxTitle(checkboxTitle: String)

    fun setDescription(description: String)

    fun setCheckboxChecked(isChecked: Boolean)
}
