package com.zenberel.delivery.ui.authorization.registration_v2;

import authflow.AuthorizationFlowInput;

/**
 * Adds no members of its own beyond AuthorizationFlowInput.
 */
public interface RegistrationV2Screen extends AuthorizationFlowInput {
}
