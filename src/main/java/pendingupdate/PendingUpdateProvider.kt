package pendingupdate

/**
 * A source of app updates waiting to be installed.
 */
interface PendingUpdateProvider
