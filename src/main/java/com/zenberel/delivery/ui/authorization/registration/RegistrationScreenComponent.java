package com.zenberel.delivery.ui.authorization.registration;

import authflow.AuthorizationFlowInput;

/**
 * Adds nothing to AuthorizationFlowInput; it only gives registration its own type.
 */
public interface RegistrationScreenComponent extends AuthorizationFlowInput {

}
