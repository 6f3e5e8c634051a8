package com.zenberel.delivery.ui.banks;

import java.util.Collections;
import java.util.List;

import com.zenberel.delivery.model.banks.local.Bank;
import com.zenberel.delivery.model.banks.local.BankListNetworkResource;

import requisites.CommonRequisites;
import ru.mibetec.base.ui.base.BaseMoxyPresenter;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.courier.local.models.Courier;
import schedulers.AppSchedulers;

/**
 * Keeps the bank the courier chose: at first the courier's own bank, once the bank list has
 * loaded; then the one picked from the list. A courier whose bank may not be edited gets a
 * warning instead of the list.
 */
public class BankSelectorPresenter extends BaseMoxyPresenter<BankSelectorView> {
  private final BankListNetworkResource banksResource;

  private final CourierProvider courierProvider;

  private List<Bank> banks = Collections.emptyList();

  private Bank selectedBank;

  private boolean isChanged;

  public BankSelectorPresenter(BankListNetworkResource banksResource, CourierProvider courierProvider) {
    this.banksResource = banksResource;
    this.courierProvider = courierProvider;
  }

  @Override
  protected void onFirstViewAttach() {
    super.onFirstViewAttach();
    disposeOnDestroy(banksResource.observe()
        .observeOn(AppSchedulers.mainThread())
        .subscribe(snapshot -> {
          List<Bank> list = (List<Bank>) snapshot.getData();
          if (list != null && !list.isEmpty()) {
            banks = list;
            // A bank the courier picked stays; only the initial one follows the courier.
            if (!isChanged) {
              selectCourierBank();
            }
          }
        }));
    banksResource.refresh();
  }

  public Bank getSelectedBank() {
    return selectedBank;
  }

  public void onSelectorClicked() {
    Courier courier = courierProvider.getCourier();
    if (courier != null && !courier.isRequisiteEditable(CommonRequisites.INSTANCE.getBank())) {
      getViewState().showNonEditableWarning();
      return;
    }
    getViewState().showBankSelector(banks, selectedBank == null ? null : selectedBank.getId());
  }

  public void onBankSelected(Bank bank) {
    isChanged = true;
    selectedBank = bank;
    getViewState().showSelectedBank(bank);
  }

  private void selectCourierBank() {
    Courier courier = courierProvider.getCourier();
    String bankId = courier == null ? null : courier.getBankId();
    if (bankId == null) {
      return;
    }
    for (Bank bank : banks) {
      if (String.valueOf(bank.getId()).equals(bankId)) {
        selectedBank = bank;
        getViewState().showSelectedBank(bank);
        return;
      }
    }
  }
}
