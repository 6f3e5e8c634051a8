package com.zenberel.delivery.ui.orders

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import ru.mibetec.model.appconfig.server.local.AppConfig
import ru.mibetec.model.shared.order_list.OrderListItem

/**
 * Keeps the selection of the available orders list: while a mode is enabled, a click selects an
 * order or a batch instead of opening it.
 */
class OrderSelectionProvider(private val appConfig: AppConfig) {

    private val modeSubject = BehaviorSubject.createDefault<Mode>(Mode.Disabled)

    fun currentMode(): Mode = modeSubject.value ?: Mode.Disabled

    fun observeMode(): Flowable<Mode> = modeSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Selects the item in an enabled mode; returns false, changing nothing, when the mode is
     * disabled.
     */
    fun select(item: OrderListItem): Boolean {
        val mode = currentMode()
        if (!mode.isEnabled()) return false
        modeSubject.onNext(Mode.Enabled(item.uniqueId))
        return true
    }

    sealed class Mode {
        abstract fun isEnabled(): Boolean

        abstract fun isSelected(item: OrderListItem): Boolean

        object Disabled : Mode() {
            override fun isEnabled() = false

            override fun isSelected(item: OrderListItem) = false
        }

        data class Enabled(val selectedId: Long?) : Mode() {
            override fun isEnabled() = true

            override fun isSelected(item: OrderListItem) = item.uniqueId == selectedId
        }
    }
}
