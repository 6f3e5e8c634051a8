/*
 * Describes one payout as Gson reads it: id, BigDecimal amount, creation time and status, each
 * under its SerializedName key. Being Serializable, it can go through Java serialization.
 */
package ru.mibetec.model.courier.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import org.joda.time.DateTime

/**
 * One payout to the courier and where it stands.
 */
data class PayoutTransaction(
    @SerializedName("id")
    val id: Long,
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("created_at")
    val createdAt: DateTime,
    @SerializedName("status")
    val status: Status
) : Serializable {

    /**
     * Constants match the lowercase strings in their SerializedName, not their own names.
     */
    enum class Status {
        @SerializedName("created")
        CREATED,

        @SerializedName("frozen")
        FROZEN,

        @SerializedName("approved")
        APPROVED,

        @SerializedName("pending")
        PENDING,

        @SerializedName("completed")
        COMPLETED,

        @SerializedName("canceled")
        CANCELED,

        @SerializedName("failed")
        FAILED
    }
}
