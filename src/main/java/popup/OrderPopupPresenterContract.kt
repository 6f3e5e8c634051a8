package popup

/**
 * What the order popup window asks of its presenter.
 */
interface OrderPopupPresenterContract {

    fun bindView(view: OrderPopupView)

    fun onBackClicked()

    fun onAcceptClicked()

    fun onRejectClicked()

    fun refreshViewLayout()

    fun disposeSubscriptions()
}
