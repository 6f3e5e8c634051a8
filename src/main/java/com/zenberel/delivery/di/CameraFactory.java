/*
 * Supplies Camera by calling ScreenFactoryModule.createCameraScreen each time get() runs, with no
 * other inputs.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.ui.camera.Camera;

public final class CameraFactory implements Factory<Camera> {
   private final ScreenFactoryModule component;

   public CameraFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public Camera get() {
     return provideCamera(component);
   }

   public static CameraFactory create(ScreenFactoryModule component) {
     return new CameraFactory(component);
   }

   public static Camera provideCamera(ScreenFactoryModule instance) {
     // A null from the module is rejected with NullPointerException.
     return Preconditions.checkNotNullFromProvides(instance.createCameraScreen());
   }
}
