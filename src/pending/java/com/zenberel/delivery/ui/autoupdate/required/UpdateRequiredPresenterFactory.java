package com.zenberel.delivery.ui.autoupdate.required;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.resource.strings.StringResources;

import vj.a_2;

/**
 * Supplies the presenter from the module, fetching the string resources anew from the provider on
 * every get call.
 */
public final class UpdateRequiredPresenterFactory implements Factory<UpdateRequiredPresenter> {
  private final UpdateRequiredPresentationModule module;

  private final a_2 stringsProvider;

  public UpdateRequiredPresenterFactory(
      UpdateRequiredPresentationModule module,
      a_2 stringsProvider) {
    this.module = module;
    this.stringsProvider = stringsProvider;
  }

  public static UpdateRequiredPresenterFactory create(
      UpdateRequiredPresentationModule module,
      a_2 stringsProvider) {
    return new UpdateRequiredPresenterFactory(module, stringsProvider);
  }

  /**
   * Static entry that calls the module directly, so the presenter can be built without a factory
   * instance.
   */
  public static UpdateRequiredPresenter proxyProvide(
      UpdateRequiredPresentationModule instance, StringResources stringResources) {
    return (UpdateRequiredPresenter) Preconditions.e(instance.providePresenter(stringResources));
  }

  @Override
  public UpdateRequiredPresenter get() {
    // The provider's value is cast to StringResources; any other type fails here with
    // ClassCastException.
    return proxyProvide(module, (StringResources) stringsProvider.get());
  }
}
