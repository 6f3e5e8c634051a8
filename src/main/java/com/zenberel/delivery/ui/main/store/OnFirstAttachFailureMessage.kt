/*
 * Supplies the fixed failure text that OnFirstAttachFailureLogger passes to Logger.error.
 */
package com.zenberel.delivery.ui.main.store

object OnFirstAttachFailureMessage : () -> String {
    override fun invoke() = "Failure: Update bonuses"
}
