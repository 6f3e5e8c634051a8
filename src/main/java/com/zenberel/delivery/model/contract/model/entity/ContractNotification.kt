package com.zenberel.delivery.model.contract.model.entity

/**
 * An important notice about the current contract, kept until the route screen has shown it.
 * [id] is the stored row's id; 0 for a notice not saved yet.
 */
data class ContractNotification(
    val id: Long = 0,
    val text: String
) {
    fun message(): String = text
}
