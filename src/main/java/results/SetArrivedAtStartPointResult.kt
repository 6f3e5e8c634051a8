package results

/**
 * What the server answered when the courier reported arriving at the start point.
 */
sealed class SetArrivedAtStartPointResult {
    object Hidden : SetArrivedAtStartPointResult()
    object Confirmed : SetArrivedAtStartPointResult()
    object Moving : SetArrivedAtStartPointResult()
    object Waiting : SetArrivedAtStartPointResult()
    object Failed : SetArrivedAtStartPointResult()
}
