package errors

/**
 * A failed submit of the return options, shown to the courier and handed back on confirmation.
 */
class SubmitError(
    val cause: Throwable
)
