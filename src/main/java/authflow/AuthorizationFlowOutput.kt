package authflow

/**
 * Marks what the authorization flow hands on when it ends.
 */
interface AuthorizationFlowOutput
