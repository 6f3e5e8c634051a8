package extensions

/**
 * A yes/no requisite is sent as "1" or "0".
 */
fun Boolean.toRequisiteValue(): String = if (this) "1" else "0"
