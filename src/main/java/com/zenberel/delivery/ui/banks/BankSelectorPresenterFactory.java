/*
 * Dagger factory for BankSelectorPresenter. get() reads the bank account model, the courier
 * provider and the BankSelectorFragment from three untyped providers, casts each one, and passes
 * them to the module's providePresenter. proxyProvide makes the same call for callers that already
 * hold the instances. A null result from the module ends in an exception rather than being
 * returned.
 */
package com.zenberel.delivery.ui.banks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import banks.BankAccountModel;

import ru.mibetec.model.courier.CourierProvider;

import javax.inject.Provider;

public final class BankSelectorPresenterFactory implements Factory<BankSelectorPresenter> {
  private final BankSelectorPresentationModule module;

  private final Provider bankAccountModelProvider;

  private final Provider courierProviderProvider;

  private final Provider fragmentProvider;

  public BankSelectorPresenterFactory(
      BankSelectorPresentationModule module,
      Provider bankAccountModelProvider,
      Provider courierProviderProvider,
      Provider fragmentProvider) {
    this.module = module;
    this.bankAccountModelProvider = bankAccountModelProvider;
    this.courierProviderProvider = courierProviderProvider;
    this.fragmentProvider = fragmentProvider;
  }

  public static BankSelectorPresenterFactory create(
      BankSelectorPresentationModule module,
      Provider bankAccountModelProvider,
      Provider courierProviderProvider,
      Provider fragmentProvider) {
    return new BankSelectorPresenterFactory(module, bankAccountModelProvider, courierProviderProvider, fragmentProvider);
  }

  public static BankSelectorPresenter proxyProvide(
      BankSelectorPresentationModule instance,
      BankAccountModel bankAccountModel,
      CourierProvider courierProvider,
      BankSelectorFragment target) {
    // Argument order matters: the module receives the model, then the courier provider, then the
    // fragment as target.
    return Preconditions.checkNotNullFromProvides(
        instance.providePresenter(bankAccountModel, courierProvider, target));
  }

  @Override
  public BankSelectorPresenter get() {
    // All three providers are queried on every call, so what this returns depends on how those
    // providers scope their values.
    return proxyProvide(
        module,
        (BankAccountModel) bankAccountModelProvider.get(),
        (CourierProvider) courierProviderProvider.get(),
        (BankSelectorFragment) fragmentProvider.get());
  }
}
