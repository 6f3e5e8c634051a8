/*
 * Lists the calls AddContractPointPresenter can make on its screen: paired show and hide calls for
 * the hint, warning, progress, content and banner, setters for titles and messages, and
 * openPhotoPicker, whose flag picks the camera screen.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import moxy.MvpView

/**
 * Moxy view of the screen that its presenter drives.
 */
interface AddContractPointView : MvpView {

    fun showPointAddedWarning(text: String?)

    fun setPrimaryButtonTitle(title: String)

    fun hideHint()

    fun showProgress()

    fun showHint()

    fun showWarning()

    fun hideWarning()

    fun hideProgress()

    fun showContent()

    fun hideContent()

    fun showBanner()

    fun hideBanner()

    fun setMessage(message: String)

    fun setErrorMessage(message: String)

    fun setSubtitle(title: String)

    fun setAddButtonTitle(title: String)

    fun setSecondaryButtonTitle(title: String)

    fun setBannerText(title: String)

    fun openPhotoPicker(useV2: Boolean)
}
