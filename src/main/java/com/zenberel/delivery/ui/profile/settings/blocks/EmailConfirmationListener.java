/*
 * Single-method callback that receives an email string from its caller.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

public interface EmailConfirmationListener {
    void confirm(String email);
}
