package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining

/**
 * View of the backpack screen that ObtainBackpackPresenter fills.
 */
interface ObtainBackpackView {

    fun showMessage(message: String)

    fun showReturnButton(text: String, visible: Boolean, enabled: Boolean)

    fun setTitle(title: String)
}
