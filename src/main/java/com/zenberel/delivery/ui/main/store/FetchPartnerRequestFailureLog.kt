/*
 * Supplies the fixed log text used when fetching partner requests fails.
 */
package com.zenberel.delivery.ui.main.store

internal object FetchPartnerRequestFailureLog : () -> String {
    override fun invoke() = "unable to fetch invitation"
}
