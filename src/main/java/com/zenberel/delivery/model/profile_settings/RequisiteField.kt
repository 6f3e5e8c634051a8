package com.zenberel.delivery.model.profile_settings

/**
 * A value to save in the courier's profile: the requisite key and its value, or null when there
 * is nothing to send.
 */
interface RequisiteField {
    val requisitePair: Pair<String, Any>?
}
