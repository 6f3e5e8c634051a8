package com.zenberel.delivery.ui.banks;

import banks.BankAccountModel;
import ru.mibetec.model.courier.CourierProvider;

/**
 * Builds the presenter of a bank selector from the bank list and the current courier.
 */
public class BankSelectorPresentationModule {

  public BankSelectorPresenter providePresenter(
      BankAccountModel bankAccountModel,
      CourierProvider courierProvider,
      BankSelectorFragment target) {
    return new BankSelectorPresenter(bankAccountModel.getBankListResource(), courierProvider);
  }
}
