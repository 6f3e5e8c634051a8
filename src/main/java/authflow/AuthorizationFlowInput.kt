package authflow

/**
 * Marks what the authorization flow takes in from its steps.
 */
interface AuthorizationFlowInput
