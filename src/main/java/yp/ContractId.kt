package yp

/** The id of a contract, kept apart from other numeric ids. */
data class ContractId(val value: Long) {

    fun value(): Long = value
}
