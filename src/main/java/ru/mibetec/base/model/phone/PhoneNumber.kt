package ru.mibetec.base.model.phone

import java.io.Serializable

/**
 * A phone number as the API sends it ([raw]: digits, possibly with a leading +): the person's own
 * number ([Direct]) or a masked one that only forwards calls ([Masked]).
 */
sealed class PhoneNumber : Serializable {

    abstract val raw: String

    data class Direct(override val raw: String) : PhoneNumber()

    data class Masked(override val raw: String) : PhoneNumber()
}
