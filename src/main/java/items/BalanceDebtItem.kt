package items

/**
 * The courier's balance debt, with the button that leads to paying it when there is a way to.
 */
data class BalanceDebtItem(
    val infoText: CharSequence,
    val button: Button?
) {

    data class Button(
        val text: String,
        val onClickListener: () -> Unit
    )
}
