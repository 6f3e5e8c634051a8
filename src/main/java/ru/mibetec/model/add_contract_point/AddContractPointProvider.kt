package ru.mibetec.model.add_contract_point

/**
 * Adds a point to the courier's contract route.
 */
class AddContractPointProvider
