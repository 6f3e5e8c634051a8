/*
 * Supplies the fixed success text for a bonus update, as a function returning a String.
 */
package com.zenberel.delivery.ui.main.store

object OnFirstAttachSuccessMessage : () -> String {
    override fun invoke() = "Success: Update bonuses"
}
