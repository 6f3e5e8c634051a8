package app.resources

/**
 * The Adjust SDK environment that the build reports to.
 */
enum class AdjustEnvironment {
    SANDBOX,
    PRODUCTION
}
