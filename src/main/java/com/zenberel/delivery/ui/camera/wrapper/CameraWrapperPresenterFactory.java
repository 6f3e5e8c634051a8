/*
 * Dagger factory that builds a CameraWrapperPresenter. On each get it pulls a fragment, an
 * AbTestingProvider and a Router from its three providers and passes them to the module's
 * createPresenter. The static provide method can also be called directly, and it rejects a null
 * result.
 */
package com.zenberel.delivery.ui.camera.wrapper;

import navigation.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import abtesting.AbTestingProvider;

import javax.inject.Provider;

public final class CameraWrapperPresenterFactory implements Factory {

    private final CameraWrapperModule module;

    /**
     * Supplies the CameraWrapperFragment handed to the module.
     */
    private final Provider fragmentProvider;

    /**
     * Despite its name, this supplies the AbTestingProvider.
     */
    private final Provider sourceProvider;

    /**
     * Despite its name, this supplies the Router.
     */
    private final Provider storageProvider;

    /**
     * Position sets meaning: the first provider gives the fragment, the second the A/B testing
     * source and the third the router.
     */
    public CameraWrapperPresenterFactory(CameraWrapperModule cameraWrapperModule, Provider provider, Provider provider2, Provider provider3) {
        this.module = cameraWrapperModule;
        this.fragmentProvider = provider;
        this.sourceProvider = provider2;
        this.storageProvider = provider3;
    }

    public static CameraWrapperPresenterFactory create(CameraWrapperModule cameraWrapperModule, Provider provider, Provider provider2, Provider provider3) {
        return new CameraWrapperPresenterFactory(cameraWrapperModule, provider, provider2, provider3);
    }

    public static CameraWrapperPresenter provideCameraWrapperPresenter(CameraWrapperModule cameraWrapperModule, CameraWrapperFragment cameraWrapperFragment, AbTestingProvider abTestingProvider, Router router) {
        // checkNotNullFromProvides throws if createPresenter returns null, so callers never
        // receive a null presenter.
        return Preconditions.checkNotNullFromProvides(cameraWrapperModule.createPresenter(cameraWrapperFragment, abTestingProvider, router));
    }

    @Override
    public CameraWrapperPresenter get() {
        // Each call resolves all three providers afresh and builds a new presenter.
        return provideCameraWrapperPresenter(this.module, (CameraWrapperFragment) this.fragmentProvider.get(), (AbTestingProvider) this.sourceProvider.get(), (Router) this.storageProvider.get());
    }

}
