package actions

/**
 * A callback that takes two values, such as the address picked and its location, or the start
 * and end of the time interval picked.
 */
fun interface BiAction {
    operator fun invoke(first: Any?, second: Any?)
}
