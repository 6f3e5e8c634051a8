/*
 * Persists a single Courier in SharedPreferences as one JSON string under one key and rebuilds it
 * on load. save splits the courier into its entity JSON, its requisite key list, its contract
 * statistics JSON and its device status value. load reads those same four names back, so the names
 * in load and save must match.
 */
package ru.mibetec.model.courier.local

import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject
import ru.mibetec.model.courier.local.models.ContractsStatistics
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.DeviceStatus

/**
 * Keeps the last known courier across restarts, as the JSON it came in.
 */
class CourierStorage(private val preferences: SharedPreferences) {

    fun load(): Courier? {
        // A missing key means nothing was saved or clear ran. Malformed text or a missing field
        // makes the JSON calls below throw instead of returning null.
        val text = preferences.getString(KEY, null) ?: return null
        val json = JSONObject(text)
        // Rebuilds the key list in stored order; for example, ["inn","selfie"] becomes a
        // two-element list.
        val keys = json.getJSONArray("requisites").let { array -> List(array.length()) { array.getString(it) } }
        return Courier(
            CourierEntity.fromJson(json.getJSONObject("courier"), keys),
            ContractsStatistics(json.getJSONObject("contracts_statistics")),
            DeviceStatus.fromString(json.getString("device_status"))
        )
    }

    fun save(courier: Courier) {
        val json = JSONObject()
            .put("courier", courier.entity.json)
            .put("requisites", JSONArray(courier.entity.requisiteKeys))
            .put("contracts_statistics", courier.contractsStatistics.json)
            .put("device_status", courier.deviceStatus.value)
        // apply() changes the in-memory preferences at once and writes to disk in the background,
        // so a load right after sees the new courier.
        preferences.edit().putString(KEY, json.toString()).apply()
    }

    fun clear() {
        preferences.edit().remove(KEY).apply()
    }

    private companion object {
        const val KEY = "courier"
    }
}
