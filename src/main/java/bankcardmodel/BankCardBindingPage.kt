package bankcardmodel

import bankcardapi.BankCardApi

/**
 * The page on which the courier binds a bank card, and the addresses that end it with success or
 * failure.
 */
data class BankCardBindingPage(
    val url: String,
    val successUrl: String,
    val failUrl: String
) {
    constructor(response: BankCardApi.BindingPageResponse) :
        this(response.url, response.successUrl, response.failUrl)
}
