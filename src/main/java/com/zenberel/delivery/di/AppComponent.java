/*
 * Declares the application-level injector for DApplication. It exposes session, courier and
 * waiting-page objects and a session restorer. Its builder takes the application and the network
 * and resources modules before build().
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.model.waiting_page.WaitingPageStore;

import dagger.android.AndroidInjector;

import network.NetworkModule;

import resources.ResourcesModule;

import ru.mibetec.base.model.session.SessionProvider;
import ru.mibetec.model.courier.CourierProvider;

public interface AppComponent extends AndroidInjector<DApplication> {

	SessionProvider sessionProvider();

	CourierProvider courierProvider();

	WaitingPageStore waitingPageStore();

	/** Finds the courier of a session that an earlier install left on the device. */
	com.zenberel.delivery.model.restore_session.SessionProvider sessionRestorer();

	/**
	 * Each setter returns the builder so calls chain, and build() produces the component from
	 * whatever was set.
	 */
	interface AppComponentBuilder {

		AppComponentBuilder application(DApplication application);

		AppComponentBuilder apiModule(NetworkModule apiModule);

		AppComponentBuilder resourcesModule(ResourcesModule resourcesModule);

		AppComponent build();
	}
}
