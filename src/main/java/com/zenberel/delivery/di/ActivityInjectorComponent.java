/*
 * Declares an AndroidInjector type for activities and a nested builder that extends its raw
 * Factory.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;

public interface ActivityInjectorComponent extends AndroidInjector {
	interface ActivityInjectorComponentBuilder extends AndroidInjector.Factory {
	}
}
