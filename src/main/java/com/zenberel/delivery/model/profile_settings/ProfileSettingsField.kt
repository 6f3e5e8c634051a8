package com.zenberel.delivery.model.profile_settings

/**
 * A profile value under a plain requisite key.
 */
data class ProfileSettingsField(val key: String, val value: Any) : RequisiteField {
    override val requisitePair: Pair<String, Any> get() = key to value
}
