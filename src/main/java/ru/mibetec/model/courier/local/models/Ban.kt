/*
 * Builds a ban from its JSON block. Reason and debt are optional, and an empty or absent string
 * becomes null.
 */
package ru.mibetec.model.courier.local.models

import org.json.JSONObject
import java.math.BigDecimal

/**
 * Why and with what debt the courier is banned.
 */
class Ban(val reason: Reason?, val debt: BigDecimal?) {

    enum class Reason {
        COD_BALANCE_DEBT,
        OTHER;

        companion object {
            /**
             * Null stays null. Other text matches a constant name ignoring case, and unknown text
             * gives OTHER.
             */
            @JvmStatic
            fun fromValue(value: String?): Reason? =
                value?.let { name -> values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: OTHER }
        }
    }

    companion object {
        /**
         * A debt that is not numeric reads as null.
         */
        @JvmStatic
        fun fromJson(json: JSONObject): Ban = Ban(
            Reason.fromValue(json.optString("reason").takeIf { it.isNotEmpty() }),
            json.optString("debt").takeIf { it.isNotEmpty() }?.toBigDecimalOrNull()
        )
    }
}
