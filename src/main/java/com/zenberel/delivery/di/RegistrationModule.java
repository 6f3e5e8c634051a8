package com.zenberel.delivery.di;

/**
 * Declares an empty abstract class that holds no fields or methods.
 */
public abstract class RegistrationModule {}
