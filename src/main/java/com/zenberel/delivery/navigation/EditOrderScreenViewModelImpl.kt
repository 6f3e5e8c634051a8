/*
 * Supplies the order-editing flow with two picker screens, one for an address and one for a time
 * interval. Each method only constructs its screen from the given arguments. The BiAction is
 * handed to the screen, so the picked value reaches the caller through that callback rather than
 * through a return value.
 */
package com.zenberel.delivery.navigation

import actions.BiAction
import java.util.Date
import ru.mibetec.model.shared.AddressSelectionMode
import ru.mibetec.ui.address_selection.AddressSelectionCallbackScreen
import ru.mibetec.ui.edit_order.EditOrderViewModel
import ru.mibetec.ui.time_interval_picker.TimeIntervalPickerScreen

class EditOrderScreenViewModelImpl : EditOrderViewModel {

    override fun createAddressSelectionCallbackScreen(
        title: String,
        emptyQueryHint: String,
        initialSelectionMode: AddressSelectionMode,
        initialAddress: String,
        onAddressSelected: BiAction
    ): com.github.terrakok.cicerone.Screen {
        return AddressSelectionCallbackScreen(
            title,
            emptyQueryHint,
            initialSelectionMode,
            initialAddress,
            onAddressSelected
        )
    }

    /**
     * Either date may be null, and nulls reach TimeIntervalPickerScreen as they are.
     */
    override fun createTimeIntervalPickerScreen(
        initialDate: Date?,
        targetDate: Date?,
        callback: BiAction
    ): TimeIntervalPickerScreen {
        return TimeIntervalPickerScreen(initialDate, targetDate, callback)
    }

}
