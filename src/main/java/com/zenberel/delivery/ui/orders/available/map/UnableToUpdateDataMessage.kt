/*
 * Fixed text for a failed manual data update, returned when invoked.
 */
package com.zenberel.delivery.ui.orders.available.map

internal object UnableToUpdateDataMessage : () -> String {
    override fun invoke(): String = "Unable to manually update data!"
}
