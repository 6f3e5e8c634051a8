/*
 * Either no contract is present or a DetailedContract is loaded. Because the interface is sealed,
 * when-expressions over it can be exhaustive.
 */
package com.zenberel.delivery.model.contract

import com.zenberel.delivery.model.contract.model.entity.DetailedContract

sealed interface ContractState {
    object EmptyContractState : ContractState
    class LoadedContractState(val contract: DetailedContract) : ContractState
}
