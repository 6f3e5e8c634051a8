package ru.mibetec.ui.edit_order

import actions.BiAction
import com.github.terrakok.cicerone.Screen
import java.util.Date
import ru.mibetec.model.shared.AddressSelectionMode
import ru.mibetec.ui.time_interval_picker.TimeIntervalPickerScreen

/**
 * The screens the edit order flow opens: picking a new address and a new time interval.
 */
interface EditOrderViewModel {
    fun createAddressSelectionCallbackScreen(
        title: String,
        emptyQueryHint: String,
        initialSelectionMode: AddressSelectionMode,
        initialAddress: String,
        onAddressSelected: BiAction
    ): Screen

    fun createTimeIntervalPickerScreen(
        initialDate: Date?,
        targetDate: Date?,
        callback: BiAction
    ): TimeIntervalPickerScreen
}
