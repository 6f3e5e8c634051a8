/*
 * Empty abstract type; it declares nothing for subclasses to use.
 */
package com.zenberel.delivery.di;

public abstract class BaseModule {
}
