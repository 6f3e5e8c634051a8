/*
 * Turns each collected ContractState into a MainStore.Msg.ContractChanged message and dispatches
 * it to the given MainScreenStore, so any ContractState flow can be collected straight into the
 * store.
 */
package com.zenberel.delivery.ui.main.store

import com.zenberel.delivery.model.contract.ContractState
import kotlinx.coroutines.flow.FlowCollector

internal class ContractEmitter(private val store: MainScreenStore) : FlowCollector<ContractState> {
    override suspend fun emit(value: ContractState) {
        emitContract(value)
    }

    suspend fun emitContract(contractState: ContractState) {
        // A state that is not LoadedContractState gives null, so ContractChanged(null) is still
        // dispatched rather than the value being skipped.
        val contract = (contractState as? ContractState.LoadedContractState)?.contract
        store.dispatch(MainStore.Msg.ContractChanged(contract))
    }
}
