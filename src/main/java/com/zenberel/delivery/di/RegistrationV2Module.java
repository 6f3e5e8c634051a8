package com.zenberel.delivery.di;

/**
 * Empty abstract class; it has no members and keeps no state.
 */
public abstract class RegistrationV2Module {}
