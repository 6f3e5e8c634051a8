package com.zenberel.delivery.model.contract

/**
 * The contract state under the name the route screen knows it by.
 */
typealias ContractResult = ContractState
