package ru.mibetec.model.order.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A way the recipient may pay cash on delivery at a point, with the instruction the server gives
 * for checking it in. Two types are equal when their codes are, whatever their instructions.
 */
class CodPaymentType(
    @SerializedName("code")
    val code: String,
    @SerializedName("check_in_instruction_body")
    val checkInInstructionBody: String? = null
) : Serializable {

    override fun equals(other: Any?): Boolean = other is CodPaymentType && other.code == code

    override fun hashCode(): Int = code.hashCode()

    override fun toString(): String = code

    companion object {
        @JvmField
        val CASH = CodPaymentType("cash")

        @JvmField
        val SBERBANK = CodPaymentType("sberbank")

        @JvmField
        val RAZORPAY = CodPaymentType("razorpay")

        @JvmField
        val PHONE_PE = CodPaymentType("phone_pe")
    }
}
