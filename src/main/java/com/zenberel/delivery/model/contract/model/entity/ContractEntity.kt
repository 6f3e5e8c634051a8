package com.zenberel.delivery.model.contract.model.entity

import com.google.gson.JsonObject

/**
 * The courier's contract as stored: the contract's JSON with its route [points] and linked order
 * [items], and beside it the timeslot ([firstPart]) and the courier's context ([secondPart]).
 */
class ContractEntity(
    val id: Long,
    val contract: JsonObject,
    var firstPart: JsonObject?,
    var secondPart: JsonObject?,
    val points: List<ContractPoint>,
    val items: List<ContractItem>
) {
    companion object {
        fun fromDto(contract: JsonObject, timeslot: JsonObject, courierContext: JsonObject?): ContractEntity {
            val id = contract.long("id") ?: 0
            return ContractEntity(
                id = id,
                contract = contract,
                firstPart = timeslot,
                secondPart = courierContext,
                points = contract.objects("points").map { ContractPoint(it, id.toInt()) },
                items = contract.objects("orders").map { ContractItem(it, id.toInt()) }
            )
        }
    }
}

fun ContractEntity.toDetailedContract(): DetailedContract =
    DetailedContract(contract, firstPart ?: JsonObject(), secondPart, points, items)
