/*
 * Holds one subsidy for local storage, built from its network transfer object.
 */
package com.zenberel.delivery.model.subsidies.local

import subsidyapi.GovernmentSubsidyDto

data class GovernmentSubsidy(val id: Long, val title: String, val isActive: Boolean) {
    /**
     * A null id or title throws; a null isActive becomes false.
     */
    constructor(dto: GovernmentSubsidyDto) : this(
        dto.id!!,
        dto.title!!,
        dto.isActive ?: false
    )
}
