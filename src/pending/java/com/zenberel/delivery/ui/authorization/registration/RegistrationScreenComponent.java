package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.AuthorizationScreen;

/**
 * Adds nothing to AuthorizationScreen; it only gives registration its own type.
 */
public interface RegistrationScreenComponent extends AuthorizationScreen {

}
