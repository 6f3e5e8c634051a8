/*
 * Dagger factory for UpdateRequiredPresenter: get() takes a StringResources from the untyped
 * provider, casts it, and passes it to the module's providePresenter.
 */
package com.zenberel.delivery.ui.autoupdate.required;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.resource.strings.StringResources;

import javax.inject.Provider;

public final class UpdateRequiredPresenterFactory implements Factory<UpdateRequiredPresenter> {
  private final UpdateRequiredPresentationModule module;

  private final Provider stringsProvider;

  public UpdateRequiredPresenterFactory(
      UpdateRequiredPresentationModule module,
      Provider stringsProvider) {
    this.module = module;
    this.stringsProvider = stringsProvider;
  }

  public static UpdateRequiredPresenterFactory create(
      UpdateRequiredPresentationModule module,
      Provider stringsProvider) {
    return new UpdateRequiredPresenterFactory(module, stringsProvider);
  }

  public static UpdateRequiredPresenter proxyProvide(
      UpdateRequiredPresentationModule instance, StringResources stringResources) {
    // checkNotNullFromProvides throws if the module returns null, so get() never hands back null.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(stringResources));
  }

  @Override
  public UpdateRequiredPresenter get() {
    // Each call asks the module again; this factory caches nothing.
    return proxyProvide(module, (StringResources) stringsProvider.get());
  }
}
