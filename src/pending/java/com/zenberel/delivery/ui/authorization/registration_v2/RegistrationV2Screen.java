package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.ui.authorization.AuthorizationScreen;

/**
 * Adds no members of its own beyond AuthorizationScreen.
 */
public interface RegistrationV2Screen extends AuthorizationScreen {
}
