package ru.mibetec.model.courier.local.models

import org.json.JSONObject

/**
 * Counts of the courier's contracts; an absent block reads as all zeros.
 */
class ContractsStatistics(json: JSONObject = JSONObject()) {
    val activeCount: Int = json.optInt("active_count")
    val completedCount: Int = json.optInt("completed_count")
}
