package math

import kotlin.math.ceil

/**
 * Rounds up to the next whole number, e.g. a measured text width of 10.2 px gives 11.
 */
fun Float.roundUp(): Int = ceil(this).toInt()
