package contracts

import com.zenberel.delivery.model.contract.ContractProvider

/**
 * The contract state as its readers know it: the contract provider itself.
 */
typealias ContractRepository = ContractProvider
