package com.zenberel.delivery.ui.main.store

import com.borzodelivery.base.tea.Store

/**
 * The main screen's store: [MainReducer] for the rules, a [MainExecutor] for the side effects.
 */
class MainScreenStore(
    private val executor: MainExecutor,
    initialState: MainModelState = MainModelState(),
) : Store<MainModelState, MainStore.Msg, MainStore.Action>(initialState, MainReducer, executor, Logging.Default) {

    val partnerRequestProvider get() = executor.partnerRequestProvider
}
