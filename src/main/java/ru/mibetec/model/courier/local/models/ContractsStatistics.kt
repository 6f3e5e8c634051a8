package ru.mibetec.model.courier.local.models

import org.json.JSONObject

/**
 * Counts of the courier's contracts and the status of the current one; an absent block reads as
 * all zeros.
 */
class ContractsStatistics(val json: JSONObject = JSONObject()) {
    val activeCount: Int get() = json.optInt("active_count")
    val completedCount: Int get() = json.optInt("completed_count")
    val status: Int get() = json.optInt("status")
}
